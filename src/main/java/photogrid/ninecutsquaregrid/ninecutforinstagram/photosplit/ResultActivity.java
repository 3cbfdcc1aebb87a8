/*
 * Shows the split pieces held in the shared PieceStore as a grid. From there the user can save
 * every piece to the app's save directory or share one piece through ShareHelper, and each opening
 * of the screen is counted in shared preferences. onCreate binds the views, builds the adapter
 * over the list PieceStore holds, and closes the screen at once if that list is empty. onDestroy
 * clears PieceStore, so the pieces live only while this screen does. A caller such as
 * UserWorkActivity must fill PieceStore and pass "row" and "col" extras before starting it.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit.MyApplication;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.PieceItem;
import unnamed.PieceStore;
import unnamed.PrefsManager;
import unnamed.ResultAdapter;
import unnamed.ResultItemClickListener;
import unnamed.ResultItemDecoration;
import unnamed.ShareHelper;

public class ResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by ResultActivity_ViewBinding when ButterKnife.bind runs in onCreate, and set back to
     * null by unbind in onDestroy.
     */
    public TextView backBtn, homeBtn, saveBtn;
    public RecyclerView resultList;

    /**
     * Read from the "col" extra with 3 as the default; the same value goes to the adapter and to
     * the GridLayoutManager so item sizing and layout agree.
     */
    public int columnCount;
    public Unbinder unbinder;

    public ShareHelper shareHelper;

    /**
     * Scans the installed packages for the target app's package name and stops at the first match;
     * if it is missing, only a toast is shown, otherwise the piece's file path goes to
     * ShareHelper. position indexes PieceStore's list directly, so it must lie within its bounds,
     * and a null piece or empty path is skipped silently.
     */
    public void shareToInstagram(int position) {

        PieceItem piece = PieceStore.getInstance().pieces.get(position);
        PackageManager packageManager = getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        boolean on = false;
        if (pinfo != null && !pinfo.isEmpty()) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if ("com.instagram.android".equals(pn)) {
                    on = true;
                    break;
                }
            }
        }

        if (!on) {

            DisplayUtils.showToast("Please install Instagram first!");
        } else {
            if (piece != null && !TextUtils.isEmpty(piece.path)) {
                shareHelper.shareImage(piece.path);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Returns RESULT_OK to the caller before closing, and the home button reuses this path;
        // the back button calls finish directly and leaves the result unset.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;

            case R.id.back_btn:
                finish();
                break;
            case R.id.home_btn:
                onBackPressed();
                break;
            case R.id.save_album:
                // One timestamp is shared by every file in this save, so a run writes names like
                // <millis>index_0.jpg, <millis>index_1.jpg and so on, and a later save does not
                // overwrite an earlier one unless it lands in the same millisecond.
                long millis = System.currentTimeMillis();
                boolean saved = true;
                // Walks the pieces from last to first, and each piece is copied on its own, so one
                // failing copy does not stop the rest.
                for (int i = PieceStore.getInstance().pieces.size() - 1; i >= 0; i--) {

                    PieceItem piece = PieceStore.getInstance().pieces.get(i);
                    String saveFilePath = piece.path;
                    String outputFile = AppConfig.getInstance().getSaveDir() + millis + "index_" + piece.index + ".jpg";
                    try {
                        File oldFile = new File(saveFilePath);
                        // A missing, non-file or unreadable source is only logged and does not set
                        // saved to false, so it still ends with the success toast.
                        if (!oldFile.exists()) {
                            Log.e("--Method--", "copyFile:  oldFile not exist.");
                        } else if (!oldFile.isFile()) {
                            Log.e("--Method--", "copyFile:  oldFile not file.");
                        } else if (!oldFile.canRead()) {
                            Log.e("--Method--", "copyFile:  oldFile cannot read.");
                        } else {
                            try (FileInputStream fs = new FileInputStream(saveFilePath);
                                 FileOutputStream fos = new FileOutputStream(outputFile)) {
                                // Copies in 1 KB chunks until read returns -1; try-with-resources
                                // closes both streams even when a write throws.
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int length = fs.read(buffer);
                                    if (length != -1) {
                                        fos.write(buffer, 0, length);
                                    } else {
                                        fos.flush();
                                        break;
                                    }
                                }
                            }
                            // Asks the media scanner to index this copy so it appears in gallery
                            // apps.
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            scanIntent.setData(Uri.fromFile(new File(outputFile)));
                            this.sendBroadcast(scanIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception from opening, copying or broadcasting lands here, and it
                        // only switches the toast to the failure text.
                        saved = false;
                    }
                }

                // A failed copy changes the toast; a skipped source does not.
                Toast.makeText(this, saved ? "Save Images" : "Save failed", Toast.LENGTH_SHORT).show();

                break;


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        loadBannerAd(findViewById(R.id.adMobView));
        loadBannerAd(findViewById(R.id.adMobView));

        getIntent().getIntExtra("row", 3);
        columnCount = getIntent().getIntExtra("col", 3);
        unbinder = ButterKnife.bind(this);
        backBtn.setOnClickListener(this);
        homeBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        // The adapter takes the list PieceStore holds and the same column count as the layout
        // manager, with ResultItemClickListener routing item taps back to this activity.
        ResultAdapter resultAdapter = new ResultAdapter(this, PieceStore.getInstance().pieces, columnCount, new ResultItemClickListener(this));
        resultList.setLayoutManager(new GridLayoutManager(this, columnCount));
        resultList.setAdapter(resultAdapter);
        resultList.addItemDecoration(new ResultItemDecoration(this));
        // The check comes after the views are wired, and the return keeps an empty visit out of
        // the counter below.
        if (PieceStore.getInstance().pieces.isEmpty()) {
            DisplayUtils.showToast("sorry error.");
            finish();
            return;
        }
        shareHelper = new ShareHelper(this);

        // count the finished splits
        PrefsManager prefsManager = PrefsManager.getInstance();
        // PrefsManager's preferences may not be opened yet, so they are opened here from the
        // application context under the file name shown, in private mode.
        if (prefsManager.preferences == null) {
            prefsManager.preferences = MyApplication.appContext.getSharedPreferences("org_nine_splite", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = prefsManager.preferences.edit();
        if (prefsManager.preferences == null) {
            prefsManager.preferences = MyApplication.appContext.getSharedPreferences("org_nine_splite", Context.MODE_PRIVATE);
        }
        // Reads the stored count, 0 when absent, and writes it back plus one through apply, which
        // writes asynchronously; for example 4 becomes 5.
        editor.putInt("splite_count", prefsManager.preferences.getInt("splite_count", 0) + 1).apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the unbind call, because unbind throws if the bindings were already cleared.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Clearing here means any caller must refill PieceStore before it starts this screen
        // again.
        PieceStore.getInstance().clear();
    }
}
