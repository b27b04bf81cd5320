package network.api;

import com.ixlevio.common.model.BrandProfileModel;

import retrofit2.Call;
import retrofit2.http.GET;

/** Calls of the fleet server that need no signed-in account. */
public interface UnAuthFleetApiService {

    @GET("v5/general/franchise_partner/brand_profile")
    Call<BrandProfileModel> getBrandProfile();
}
