/* Stand-in for File-Loader's request (com.krishna.fileloader is not served by the package registry). */
package com.krishna.fileloader.request;

public class FileLoadRequest {
    private final String uri;
    private final String directoryName;
    private final int directoryType;

    public FileLoadRequest(String uri, String directoryName, int directoryType) {
        this.uri = uri;
        this.directoryName = directoryName;
        this.directoryType = directoryType;
    }

    public String getUri() {
        return uri;
    }
}
