/* Stand-in for File-Loader's listener (com.krishna.fileloader is not served by the package registry). */
package com.krishna.fileloader.listener;

import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

public abstract class FileRequestListener<T> {
    public abstract void onLoad(FileLoadRequest request, FileResponse<T> response);

    public abstract void onError(FileLoadRequest request, Throwable t);
}
