/*
 * Hosts the photo-split editor: it loads the image URI passed in the intent into a uCrop view,
 * lets the user pick a rows-by-columns grid, rotate the image and choose a mask and colour, then
 * crops and saves the result. onCreate must run first, since it binds the views, configures the
 * crop and overlay views and registers every click listener. Grid labels update rowCount and
 * colCount, which drive the overlay lines, the crop aspect ratio and the extras passed to
 * ResultActivity. The mask and colour choices arrive through the GridHelper and RotateHelper
 * callbacks and are stored on changeColorImageView. A confirmed result from ResultActivity is
 * passed back to this screen's caller.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

import java.io.File;
import java.io.InputStream;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit.MyApplication;
import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit.Splash_Activity;
import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.ui.ChangeColorImageView;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.CropCallback;
import unnamed.DisplayUtils;
import com.bumptech.glide.Glide;
import unnamed.GridHelper;
import unnamed.RotateHelper;
import unnamed.ScrollListener;
import com.yalantis.ucrop.view.TransformImageView;

public class EditActivity extends BaseActivity implements View.OnClickListener, GridHelper.GridListener, RotateHelper.RotateListener {
    public ChangeColorImageView changeColorImageView;
    public FrameLayout cropFrame;
    public UCropView cropView;
    public TextView defaultFrame;
    public LinearLayout frameContainer;
    public ImageView lineMask;
    public HorizontalProgressWheelView progressWheelView;
    /**
     * Copied into changeColorImageView by onColorChanged; onColorEntryClicked reads it back from
     * that view, not from this field.
     */
    public int colorIndex = -1;
    /**
     * Defaults of 3 and 3 match the 2 grid lines per axis and the 1.0 aspect ratio set in
     * onCreate.
     */
    public int colCount = 3;

    public GestureCropImageView cropImageView;
    public GridHelper gridHelper;
    public Uri imageUri;
    /**
     * Stays null until onMaskChanged or a grid change sets it; a non-3x3 grid forces it to "none".
     */
    public String maskName;
    public Uri outputUri;
    public OverlayView overlayView;
    public int rowCount = 3;
    public Unbinder unbinder;
    public TextView backText, splitText;
    public RotateHelper rotateHelper;

    /**
     * Fades the crop view in over 300 ms once the image has loaded. A failed load closes the
     * editor with a toast, like a missing image URI. The other callbacks do nothing.
     */
    public TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onLoadComplete() {
            cropView.animate().alpha(1F).setDuration(300L).setInterpolator(new AccelerateInterpolator());
        }

        @Override
        public void onRotate(float f) {
        }

        @Override
        public void onLoadFailure(Exception exception) {
            DisplayUtils.showToast("Image has been deleted.");
            finish();
        }

        @Override
        public void onScale(float f) {
        }
    };


    public LinearLayout bottomView, gridLayout, rotateLayout;
    public ImageView gridIcon, rotateIcon, resetButton, rotateButton, gridSelectIcon, rotateGridIcon;
    public TextView gridText, rotateText;
    public HorizontalScrollView frameScrollView;
    /**
     * Starts at 0 and is set to 90 after each rotation, so the first rotation applied is 0 degrees
     * and every later one is 90.
     */
    public float rotateAngle;

    public EditActivity() {
    }

    /**
     * Greys out both tab icons and labels so a click handler can then highlight just the chosen
     * tab.
     */
    public void resetTabColors() {
        gridIcon.setColorFilter(getResources().getColor(R.color.grey));
        rotateIcon.setColorFilter(getResources().getColor(R.color.grey));

        gridText.setTextColor(getResources().getColor(R.color.grey));
        rotateText.setTextColor(getResources().getColor(R.color.grey));

    }

    /**
     * Stores the chosen mask name, shows both mask views unless the name is "none"
     * (case-insensitive), and loads the coloured mask bitmap from assets.
     */
    @Override
    @SuppressLint("WrongConstant")

    public void onMaskChanged(String name) {
        this.maskName = name;
        if (this.maskName.equalsIgnoreCase("none")) {
            this.changeColorImageView.setVisibility(View.GONE);
            this.lineMask.setVisibility(View.GONE);
        } else {
            this.changeColorImageView.setVisibility(View.VISIBLE);
            this.lineMask.setVisibility(View.VISIBLE);
        }

        // For name "m1" this opens "mask/m1_c.png" from assets; the lookup runs even for "none".
        String maskPath = "mask/" + name + "_c.png";
        Bitmap maskBitmap;
        try (InputStream in = MyApplication.appContext.getAssets().open(maskPath)) {
            maskBitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            // A missing or unreadable asset leaves changeColorImageView with a null mask bitmap
            // instead of failing.
            maskBitmap = null;
        }
        this.changeColorImageView.maskBitmap = maskBitmap;
        this.changeColorImageView.invalidate();
    }

    @Override
    public void onColorChanged(int index) {
        this.colorIndex = index;
        this.changeColorImageView.colorIndex = index;
        this.changeColorImageView.invalidate();
    }

    /**
     * Passes the current grid size as "row" and "col" extras; request code 101 is matched in
     * onActivityResult.
     */
    public void openResultActivity() {
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("row", rowCount);
        intent.putExtra("col", colCount);
        startActivityForResult(intent, 101);

        // The interstitial is shown only when the config flag is exactly 1 and an ad is already
        // loaded; otherwise the result screen opens with no ad.
        if (Splash_Activity.config.isAdmobEnable == 1) {
            if (isAdmobInterstitialReady()) {
                showAdmobInterstitial();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used in openResultActivity. A confirmed result is passed back
        // to this screen's caller before closing.
        if (resultCode == RESULT_OK && requestCode == 101) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Back presses go to backPressHandler rather than straight to the default finish.
     */
    @Override
    public void onBackPressed() {
        backPressHandler.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The frame children set up in onCreate carry the "frame_nums" tag; a label with no text
        // or without exactly one "x" is ignored.
        if ((view instanceof TextView) && ((String) view.getTag()).equalsIgnoreCase("frame_nums")) {
            TextView textView = (TextView) view;
            String label = textView.getText().toString();
            if (!TextUtils.isEmpty(label)) {
                // A label reads "<rows>x<cols>". For "3x4", rowCount is 3 and colCount is 4. Both
                // parts must be plain digits, or Integer.parseInt throws.
                String[] split = label.split("x");
                if (split.length == 2) {
                    this.rowCount = Integer.parseInt(split[0]);
                    this.colCount = Integer.parseInt(split[1]);
                    // The overlay takes the number of inner lines, so 3 rows by 4 columns draws 2
                    // horizontal and 3 vertical lines.
                    this.overlayView.setCropGridRowCount(this.rowCount - 1);
                    this.overlayView.setCropGridColumnCount(this.colCount - 1);
                    // Width over height: 4 columns by 3 rows gives 4/3, about 1.33, a landscape
                    // crop area.
                    this.cropImageView.setTargetAspectRatio((float) this.colCount / this.rowCount);
                    this.overlayView.invalidate();

                    // Every label is cleared and greyed first, so exactly one label stays selected
                    // and white.
                    for (int i = 0; i < this.frameContainer.getChildCount(); i++) {
                        View childAt = this.frameContainer.getChildAt(i);
                        childAt.setSelected(false);
                        ((TextView) childAt).setTextColor(getResources().getColor(R.color.grey));
                    }
                    view.setSelected(true);
                    textView.setTextColor(Color.WHITE);

                    // the mask overlay is only shown for the 3x3 grid
                    if (colCount == 3 && rowCount == 3) {
                        if (this.maskName != null && !this.maskName.equalsIgnoreCase("none")) {
                            this.changeColorImageView.setVisibility(View.VISIBLE);
                            this.lineMask.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any grid other than 3x3 drops the mask, so returning to 3x3 shows no
                        // mask until one is picked again.
                        this.maskName = "none";
                        this.changeColorImageView.setVisibility(View.GONE);
                        this.lineMask.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit);
        this.unbinder = ButterKnife.bind(this);
        // With no image URI the screen closes before any crop setup, so nothing below runs.
        this.imageUri = getIntent().getParcelableExtra("imageUri");
        if (this.imageUri == null) {
            DisplayUtils.showToast("Image has been deleted.");
            finish();
            return;
        }
        AppConfig appConfig = AppConfig.getInstance();
        // The folder path is initialised on first use and the folder created if absent; creation
        // failures are ignored.
        if (TextUtils.isEmpty(appConfig.folderPath)) {
            appConfig.initFolderPath();
        }
        File folder = new File(appConfig.folderPath);
        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } catch (Exception ignored) {
        }
        // The crop output is temp.jpg, with the name appended to folderPath as given.
        this.outputUri = Uri.fromFile(new File(appConfig.folderPath + "temp.jpg"));
        this.cropImageView = this.cropView.getCropImageView();
        this.overlayView = this.cropView.getOverlayView();
        this.cropImageView.setTransformImageListener(this.transformListener);
        this.cropImageView.setMaxBitmapSize(0);
        this.cropImageView.setMaxScaleMultiplier(15.0f);
        this.cropImageView.setImageToWrapCropBoundsAnimDuration(500L);
        // Starts as a square crop, matching the default 3x3 grid.
        this.cropImageView.setTargetAspectRatio(1.0f);
        // Caps the saved crop at screen width in both directions.
        this.cropImageView.setMaxResultImageSizeX(DisplayUtils.getScreenWidth());
        this.cropImageView.setMaxResultImageSizeY(DisplayUtils.getScreenWidth());
        this.overlayView.setFreestyleCropEnabled(false);
        // Translucent black dimming outside the crop frame and a half-transparent white grid, in
        // ARGB form.
        this.overlayView.setDimmedColor(0x8C000000);
        this.overlayView.setCircleDimmedLayer(false);
        this.overlayView.setShowCropFrame(true);
        this.overlayView.setCropFrameColor(Color.WHITE);
        this.overlayView.setCropFrameStrokeWidth(DisplayUtils.dpToPx(0.0f));
        this.overlayView.setShowCropGrid(true);
        // Two lines each way divide the crop area into the default 3x3 cells.
        this.overlayView.setCropGridRowCount(2);
        this.overlayView.setCropGridColumnCount(2);
        this.overlayView.setCropGridColor(0x80FFFFFF);
        this.overlayView.setCropGridStrokeWidth(DisplayUtils.dpToPx(1.0f));
        // An exception here is only logged and the editor stays open; a failed load reported later
        // through transformListener closes it.
        try {
            this.cropImageView.setImageUri(this.imageUri, this.outputUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.cropImageView.setRotateEnabled(false);
        // The default frame label starts selected to match the initial 3x3 grid.
        defaultFrame.setSelected(true);
        defaultFrame.setTextColor(Color.WHITE);
        // Each grid label is routed to this activity's onClick and tagged so onClick can recognise
        // it.
        for (int i = 0; i < this.frameContainer.getChildCount(); i++) {
            View childAt = this.frameContainer.getChildAt(i);
            childAt.setOnClickListener(this);
            childAt.setTag("frame_nums");
        }
        // Both mask views get a height of screen width minus dpToPx(32).
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.changeColorImageView.getLayoutParams();
        layoutParams.height = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(32.0f);
        this.changeColorImageView.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.lineMask.getLayoutParams();
        layoutParams2.height = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(32.0f);
        this.lineMask.setLayoutParams(layoutParams2);
        Glide.with(this).asDrawable().load(R.drawable.m1_c).into(this.lineMask);
        this.progressWheelView.setScrollingListener(new ScrollListener(this));
        // These views are not filled in by the ButterKnife binding, so they are looked up here.
        backText = findViewById(R.id.tv_back);
        splitText = findViewById(R.id.tv_split);
        bottomView = findViewById(R.id.bottom_view);
        gridLayout = findViewById(R.id.ll_grid);
        rotateLayout = findViewById(R.id.ll_rotate);
        gridIcon = findViewById(R.id.iv_grid);
        rotateIcon = findViewById(R.id.iv_rotate);
        resetButton = findViewById(R.id.reset_btn);
        rotateButton = findViewById(R.id.rotate_btn);
        gridSelectIcon = findViewById(R.id.iv_gridselect);
        rotateGridIcon = findViewById(R.id.iv_rotategrid);
        gridText = findViewById(R.id.tv_grid);
        rotateText = findViewById(R.id.tv_rotate);
        frameScrollView = findViewById(R.id.frame_view);
        // Highlights this icon, greys the rotate icon and swaps the rotate controls for the grid
        // label strip.
        gridSelectIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rotateGridIcon.setColorFilter(getResources().getColor(R.color.grey));
                gridSelectIcon.setColorFilter(getResources().getColor(R.color.bgbtn));
                bottomView.setVisibility(View.GONE);
                frameScrollView.setVisibility(View.VISIBLE);


            }
        });
        // Shows the rotate controls and rotates by rotateAngle: 0 degrees on the first such click,
        // 90 on each later one; setImageToWrapCropBounds then refits the image to the crop frame.
        rotateGridIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gridSelectIcon.setColorFilter(getResources().getColor(R.color.grey));
                rotateGridIcon.setColorFilter(getResources().getColor(R.color.bgbtn));
                frameScrollView.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                cropImageView.postRotate(rotateAngle);
                rotateAngle = 90;
                cropImageView.setImageToWrapCropBounds();
            }
        });
        // Same panel switch as gridSelectIcon, but with the tab icon and label colours.
        gridLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetTabColors();
                gridIcon.setColorFilter(getResources().getColor(R.color.bgbtn));

                gridText.setTextColor(getResources().getColor(R.color.bgbtn));
                bottomView.setVisibility(View.GONE);
                frameScrollView.setVisibility(View.VISIBLE);


            }
        });
        // Same rotate step as rotateGridIcon, with the tab colours; both share rotateAngle.
        rotateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetTabColors();
                rotateIcon.setColorFilter(getResources().getColor(R.color.bgbtn));
                rotateText.setTextColor(getResources().getColor(R.color.bgbtn));
                frameScrollView.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                cropImageView.postRotate(rotateAngle);
                rotateAngle = 90;
                cropImageView.setImageToWrapCropBounds();
            }


        });
        backText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        splitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Crops the visible area and saves it as JPEG at quality 90 to outputUri;
                // CropCallback gets the outcome.
                cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, new CropCallback(EditActivity.this));
            }
        });

        // Applies the same rotation step again, not a reset to the original angle.
        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cropImageView.postRotate(rotateAngle);
                rotateAngle = 90;
                cropImageView.setImageToWrapCropBounds();

            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the GridHelper panel, creating it on first use.
                if (getGridHelper(EditActivity.this).isShowing()) {
                    getGridHelper(EditActivity.this).hide();
                } else {
                    getGridHelper(EditActivity.this).show();
                }
            }
        });

        // The grid tab and icon start highlighted, so the grid controls read as active on open.
        gridIcon.setColorFilter(getResources().getColor(R.color.bgbtn));
        gridText.setTextColor(getResources().getColor(R.color.bgbtn));

        gridSelectIcon.setColorFilter(getResources().getColor(R.color.bgbtn));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bindings are released first, then the view bitmap is recycled once; the null and
        // isRecycled checks skip a missing or already recycled bitmap.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        if (!(this.cropImageView == null || this.cropImageView.getViewBitmap() == null || this.cropImageView.getViewBitmap().isRecycled())) {
            this.cropImageView.getViewBitmap().recycle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Lazily creates a single GridHelper per activity, attached to main_view and reporting back to
     * that activity.
     */
    public static GridHelper getGridHelper(EditActivity editActivity) {
        if (editActivity.gridHelper == null) {
            editActivity.gridHelper = new GridHelper(editActivity, editActivity.findViewById(R.id.main_view), editActivity);
        }
        return editActivity.gridHelper;
    }


    @Override
    public void onColorEntryClicked() {
        // Opens the RotateHelper panel on the colour currently held by changeColorImageView.
        getRotateHelper().show(changeColorImageView.colorIndex);
    }

    @Override
    public void onColorPanelClosed() {
        getRotateHelper().hide();
    }

    /**
     * Creates the RotateHelper once, attached to main_view with this activity as listener, and
     * reuses it afterwards.
     */
    public RotateHelper getRotateHelper() {
        if (rotateHelper == null) {
            rotateHelper = new RotateHelper(this, findViewById(R.id.main_view), this);
        }
        return rotateHelper;
    }
}
