package com.landanex.dev.photovideolocker.ImageSlider.helper;

import android.content.Context;

import com.landanex.dev.photovideolocker.ImageSlider.FullScreenViewActivity_pvl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class Utils_pvl {

    public Utils_pvl(Context context) {
    }

    /**
     * The absolute paths of the media in FullScreenViewActivity_pvl.PHOTO_ALBUM, ordered by name:
     * the vault browser lists them in this order, and its "pos" indexes this list.
     */
    public ArrayList<String> getFilePaths() {
        ArrayList<String> filePaths = new ArrayList<String>();
        File[] listFiles = FullScreenViewActivity_pvl.PHOTO_ALBUM == null ? null : new File(FullScreenViewActivity_pvl.PHOTO_ALBUM).listFiles();
        if (listFiles == null) {
            return filePaths;
        }
        Arrays.sort(listFiles);
        for (File file : listFiles) {
            if (file.isFile() && IsSupportedFile(file.getName())) {
                filePaths.add(file.getAbsolutePath());
            }
        }
        return filePaths;
    }

    private boolean IsSupportedFile(String filePath) {
        String ext = filePath.substring(filePath.lastIndexOf(".") + 1);
        return FullScreenViewActivity_pvl.FILE_EXTN.contains(ext.toLowerCase());
    }
}
