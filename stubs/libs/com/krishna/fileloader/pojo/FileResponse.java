/* Stand-in for File-Loader's response (com.krishna.fileloader is not served by the package registry). */
package com.krishna.fileloader.pojo;

public class FileResponse<T> {
    private final T body;

    public FileResponse(T body) {
        this.body = body;
    }

    public T getBody() {
        return body;
    }
}
