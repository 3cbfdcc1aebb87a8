package unnamed;

import android.os.Environment;

import java.io.File;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit.MyApplication;

/** Where the app keeps its work files and where saved pieces go; both paths end with a separator. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    public String folderPath;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void init() {
        initFolderPath();
    }

    public void initFolderPath() {
        File dir = new File(MyApplication.appContext.getExternalFilesDir(null), "work");
        dir.mkdirs();
        folderPath = dir.getPath() + File.separator;
    }

    public String getSaveDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "PhotoSplit");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
