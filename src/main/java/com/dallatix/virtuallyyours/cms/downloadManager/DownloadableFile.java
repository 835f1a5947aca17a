package com.dallatix.virtuallyyours.cms.downloadManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

public class DownloadableFile {
    /**
     * Defines a file on network that may be download.
     * Creates instance of this class with only url of the
     * file is also allowed. In such case, destination file
     * name is assumed as the name of file in url.
     */
    public String mFileUrl;
    public String mDestinationFileName;
    public Integer mSize;


    public DownloadableFile(String mFileUrl, Integer size) {
        this.mFileUrl = mFileUrl;
        this.mSize = size;
        URI uri = null;
        try {
            uri = new URI(mFileUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        String filename = "";
        if (uri != null) {
            String path = uri.getPath();
            filename = path.substring(path.lastIndexOf('/') + 1);
        } else {
            filename = mFileUrl.substring(mFileUrl.lastIndexOf('/') + 1);
        }

        this.mDestinationFileName = filename;
    }

    /**
     * Keeps the given name as is; no blank check happens here.
     */
    public DownloadableFile(String mFileUrl, String mDestinationFileName, Integer size) {
        this.mFileUrl = mFileUrl;
        this.mDestinationFileName = mDestinationFileName;
        this.mSize = size;
    }

    /**
     * Sums sizes only of entries that have a non-blank URL and name, matching those the manager
     * downloads. Unboxing a null mSize on a counted entry throws.
     */
    public static long getSize(List<DownloadableFile> downloadableFiles) {
        long size = 0;
        for (DownloadableFile downloadableFile : downloadableFiles) {
            if (downloadableFile.mFileUrl != null && downloadableFile.mDestinationFileName != null &&
                    !downloadableFile.mFileUrl.trim().isEmpty()
                    && !downloadableFile.mDestinationFileName.trim().isEmpty())
                size += downloadableFile.mSize;
        }
        return size;
    }

}
