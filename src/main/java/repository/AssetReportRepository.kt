package repository

import javax.inject.Inject

/**
 * The asset report's repository as AssetReportController is given it; the report itself is fetched
 * through app.reports.ReportRepository, so the controller calls nothing on it.
 */
class AssetReportRepository @Inject constructor()
