/*
 * Photo scribbling screen: it takes an image URI from the starting intent, loads the image in the
 * background, lets the user draw over it in a ScrawlView and writes the result as a new JPEG
 * beside the source. Handler messages order the work: onCreate posts show-progress then load, and
 * the load task posts init-component and hide-progress, or photo-not-exist. Saving posts
 * hide-progress and, only on success, save-finish, which returns RESULT_OK. mPaint is the view's
 * own paint, so control bar settings act on it directly. mBitmap is shared with the view, which
 * draws committed strokes into it before the save task compresses it.
 */
package org.jalnerix.vxn6t7;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.image.In;
import app.image.Saug;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import leo.feel.activity.FeelActivity;
import leo.feel.lang.Logger;
import leo.feel.lang.Unit;
import leo.feel.widget.ControlBar;
import leo.feel.widget.ControlBar.ControlButton;
import leo.feel.widget.Dialog;

public class ScrawlActivity extends FeelActivity {
    private Logger logger = Logger.getInstance();
    private ControlBar controlBar;
    private ScrawlView mScrawlView;
    /**
     * Full-size drawable copy of the photo. The same object is handed to ScrawlView, drawn into by
     * its save, then compressed and recycled by BitmapSaveAsyncTask.
     */
    private Bitmap mBitmap;
    private MaskFilter mEmboss;
    private MaskFilter mBlur;
    private Paint mPaint;
    private Uri mUri;
    /**
     * Source image's directory with a trailing slash, set by BitmapLoadAsyncTask; saved files go
     * here.
     */
    private String mDirectory;
    private ProgressDialog progressDlg;
    private AlertDialog confirmDlg;
    /**
     * True while strokes paint and false while the paint's xfermode is CLEAR; it also decides
     * which label and icon the erase button shows.
     */
    private boolean isPaintMode = true;

    public ScrawlActivity() {
        // Both mask filters are built once and reused; choosing a paint style only swaps which one
        // the shared paint holds.
        mEmboss = new EmbossMaskFilter(new float[] {1, 1, 1}, 0.4f, 6, 3.5f);
        mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        In.init(this, Constants.AP_ID, Constants.AP_KEY, 100, false);
        // 处理收到的Intent
        Intent intent = this.getIntent();
        // The URI is later queried for MediaStore's DATA column and opened as a stream for
        // decoding.
        mUri = intent.getData();

        // The handler runs these in order, so progress is shown before the load task starts; views
        // are built only once that task has a bitmap.
        this.handler.sendMessage(this.handler.obtainMessage(Constants.MESSAGE_SHOW_PROGRESS));
        this.handler.sendMessage(this.handler.obtainMessage(Constants.MESSAGE_LOAD_BITMAP));
    }

    public View getAdView() {
        return new Saug(this);
    }

    private void initComponent() {
        // The view shrinks or enlarges the photo to fit within mMetrics' width and height, keeping
        // its aspect ratio, and measures itself to that size, so wrap-content with CENTER gravity
        // centres it.
        this.mScrawlView = new ScrawlView(this, mBitmap, mMetrics.widthPixels, mMetrics.heightPixels);
        // The activity keeps the view's own Paint, not a copy, so each setting below affects the
        // next strokes drawn.
        this.mPaint = this.mScrawlView.getPaint();
        FrameLayout.LayoutParams fp1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fp1.gravity = Gravity.CENTER;
        FrameLayout mainLayout = this.getFrameLayout();
        mainLayout.addView(this.mScrawlView, fp1);

        // 定义控制条按钮的事件监听器
        View.OnClickListener onControlButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's id is matched against the CONTROL_BUTTON codes in
                // onControlBarClick.
                onControlBarClick(v.getId());
            }
        };

        // 初始化控制条
        this.controlBar = new ControlBar(this);
        this.controlBar.setOnButtonClickListener(onControlButtonClickListener);

        // 增加画笔设置按钮组
        ControlButton setBtn = controlBar.addMoreButton(Constants.CONTROL_BUTTON_SETTING, R.drawable.setting, R.string.btn_setting);
        setBtn.addButton(Constants.CONTROL_BUTTON_SETTING_PAINT_SIZE, R.string.paint_size);
        setBtn.addButton(Constants.CONTROL_BUTTON_SETTING_PAINT_COLOR, R.string.paint_color);
        setBtn.addButton(Constants.CONTROL_BUTTON_SETTING_PAINT_BLUR, R.string.paint_blur);
        setBtn.addButton(Constants.CONTROL_BUTTON_SETTING_PAINT_EMBOSS, R.string.paint_emboss);
        setBtn.addButton(Constants.CONTROL_BUTTON_SETTING_PAINT_NORMAL, R.string.paint_normal);

        // 增加橡皮擦、清屏和保存按钮
        controlBar.addButton(Constants.CONTROL_BUTTON_ERASE, R.drawable.erase, R.string.btn_erase);
        controlBar.addButton(Constants.CONTROL_BUTTON_REPAINT, R.drawable.repaint, R.string.btn_repaint);
        controlBar.addButton(Constants.CONTROL_BUTTON_SAVE, R.drawable.save, R.string.btn_save);

        // The bar is 50 dip tall across the bottom and starts hidden; the MENU key toggles it.
        FrameLayout.LayoutParams fp4 = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) Unit.dip2px(this, 50));
        fp4.gravity = Gravity.BOTTOM;
        this.controlBar.setVisibility(View.GONE);
        mainLayout.addView(this.controlBar, fp4);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_MENU)) {
            this.controlBar.setVisibility(this.controlBar.getVisibility() == View.VISIBLE?View.GONE:View.VISIBLE);
            return true;
        } else if((keyCode == KeyEvent.KEYCODE_BACK) && mScrawlView.isModified()) {
            Resources r = this.getResources();
            this.confirmDlg = Dialog.confirm(this, r.getString(R.string.dialog_title),
                    r.getString(R.string.dialog_photo_not_save),
                    r.getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ScrawlActivity.this.finish();
                        }
                    },
                    r.getString(R.string.dialog_btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ScrawlActivity.this.confirmDlg.dismiss();
                        }
                    });
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Applies one control bar action to the shared paint or to the view, then hides the bar
     * whichever button was pressed.
     */
    private void onControlBarClick(int buttonID) {
        switch (buttonID) {
        case Constants.CONTROL_BUTTON_SETTING_PAINT_NORMAL:
            // Only one mask filter is active at a time; null removes blur or emboss.
            this.mPaint.setMaskFilter(null);
            break;
        case Constants.CONTROL_BUTTON_SETTING_PAINT_EMBOSS:
            this.mPaint.setMaskFilter(mEmboss);
            break;
        case Constants.CONTROL_BUTTON_SETTING_PAINT_BLUR:
            this.mPaint.setMaskFilter(mBlur);
            break;
        case Constants.CONTROL_BUTTON_SETTING_PAINT_COLOR:
            OnPaintColorChangedListener listener = new OnPaintColorChangedListener();
            // The picker opens at the current colour, and OnPaintColorChangedListener writes the
            // chosen colour back into the paint.
            ColorPickerDialog colorDlg = new ColorPickerDialog(this, listener, this.mPaint.getColor());
            colorDlg.show();
            break;
        case Constants.CONTROL_BUTTON_SETTING_PAINT_SIZE:
            // Stroke width dialog. The SeekBar starts at the current width truncated to int, so
            // 12.0 shows 12. The label follows the bar while dragging, and the width changes only
            // when OK is pressed; Cancel leaves it as it was.
            LinearLayout weightLayout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.paint_weight_dialog, null);
            final TextView textView = (TextView) weightLayout.findViewById(R.id.seek_text);
            textView.setText(String.valueOf((int)this.mPaint.getStrokeWidth()));
            final SeekBar seekBar = (SeekBar) weightLayout.findViewById(R.id.seek);
            seekBar.setProgress((int)this.mPaint.getStrokeWidth());
            SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    textView.setText(String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            };
            seekBar.setOnSeekBarChangeListener(seekBarListener);
            new AlertDialog.Builder(this).setTitle(R.string.paint_weight_title).setView(weightLayout).setPositiveButton(R.string.dialog_btn_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ScrawlActivity.this.mPaint.setStrokeWidth(seekBar.getProgress());
                }
            }).setNegativeButton(R.string.dialog_btn_cancel, null).create().show();
            break;
        case Constants.CONTROL_BUTTON_SAVE:
            // save runs on the UI thread first, so the stored strokes are drawn into mBitmap
            // before the background task compresses that same bitmap.
            this.mScrawlView.save();
            this.handler.sendMessage(this.handler.obtainMessage(Constants.MESSAGE_SHOW_PROGRESS));
            BitmapSaveAsyncTask asyncTask = new BitmapSaveAsyncTask();
            asyncTask.execute();
            break;
        case Constants.CONTROL_BUTTON_REPAINT:
            // Clears every stroke; the photo itself is not changed.
            this.mScrawlView.resetCanvas();
            break;
        case Constants.CONTROL_BUTTON_ERASE:
            // Erasing reuses the paint with CLEAR, so strokes on the transparent stroke layer are
            // wiped and the photo beneath shows through; the button then offers to switch back to
            // painting.
            if(this.isPaintMode) {
                this.mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                ControlButton eraseBtn = this.controlBar.getButton(Constants.CONTROL_BUTTON_ERASE);
                eraseBtn.setText(R.string.btn_paint);
                eraseBtn.setIcon(R.drawable.paint);
                this.isPaintMode = false;
            } else {
                // A null xfermode restores normal drawing, together with the erase label and icon.
                this.mPaint.setXfermode(null);
                ControlButton eraseBtn = this.controlBar.getButton(Constants.CONTROL_BUTTON_ERASE);
                eraseBtn.setText(R.string.btn_erase);
                eraseBtn.setIcon(R.drawable.erase);
                this.isPaintMode = true;
            }
            break;
        }

        // 关闭控制条
        this.controlBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The view is never built when the photo is missing.
        if(this.mScrawlView != null) this.mScrawlView.destroy();
        super.onDestroy();
    }

    /**
     * Runs on the thread that created handler, so dialogs and views can be touched here even when
     * an AsyncTask sent the message.
     */
    private void onMessageHandle(Message msg) {
        switch (msg.what) {
        case Constants.MESSAGE_SHOW_PROGRESS:
            // The first message creates the dialog with msg.obj's text or the loading string;
            // later ones only re-show it, so their text is not used.
            if(progressDlg == null) {
                progressDlg = Dialog.progress(this, msg.obj == null?this.getResources().getString(R.string.loading):msg.obj.toString());
            } else if(!progressDlg.isShowing()) {
                progressDlg.show();
            }
            break;
        case Constants.MESSAGE_HIDE_PROGRESS:
            // A hide that arrives before any show does nothing.
            if(progressDlg != null) progressDlg.dismiss();
            break;
        // Reports RESULT_OK and closes. This is sent only when the file was written.
        case Constants.MESSAGE_SAVE_BITMAP_FINISH:
            this.setResult(RESULT_OK);
            this.finish();
            break;
        case Constants.MESSAGE_LOAD_BITMAP:
            // A new task each time, since an AsyncTask instance can be executed only once.
            BitmapLoadAsyncTask asyncTask = new BitmapLoadAsyncTask();
            asyncTask.execute();
            break;
        case Constants.MESSAGE_INIT_COMPONENT:
            // Sent only after mBitmap was set, so ScrawlView receives a loaded bitmap.
            this.initComponent();
            break;
        case Constants.MESSAGE_PHOTO_NOT_EXIST:
            Resources r = this.getResources();
            // Missing or undecodable photo: the alert's OK closes the activity.
            Dialog.alert(this, r.getString(R.string.dialog_title), r.getString(R.string.dialog_photo_not_exist), r.getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ScrawlActivity.this.finish();
                }
            });
            break;
        }
    }

    /**
     * 涂鸦板保存线程
     */
    private class BitmapSaveAsyncTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            // Picks the first free name scrawl_N.jpg counting up from 1000 in the source's
            // directory; if scrawl_1000.jpg and scrawl_1001.jpg exist, it writes scrawl_1002.jpg.
            int index = 1000;
            File file = null;
            while (true) {
                file = new File(mDirectory + "scrawl_" + index + ".jpg");
                if(!file.exists()) {
                    break;
                }
                index++;
            }
            logger.d("save bitmap path = " + file.getAbsolutePath());
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // JPEG at quality 80. A false return from compress is turned into an IOException,
                // so it takes the failure path and file becomes null.
                if(!mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)) throw new IOException("JPEG not written");
                fos.flush();
                fos.close();

                // The full-size bitmap is freed only after a successful write; an exception skips
                // this line.
                if(mBitmap != null && !mBitmap.isRecycled()) {
                    mBitmap.recycle();
                }
            } catch (FileNotFoundException e) {
                logger.e(e);
                file = null;
            } catch (IOException e) {
                logger.e(e);
                file = null;
            } finally {
                // Closes the stream when writing failed part way; errors from this close are
                // ignored.
                try { if(fos != null) fos.close(); } catch (IOException e) {}
            }

            if(file != null) {
                // The media scanner broadcast adds the new JPEG to the media store, so gallery
                // apps can list it.
                Uri uri = Uri.parse("file://" + file.getAbsolutePath());
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(intent);
            }
            // Hide is queued before finish, so the progress dialog goes away before the activity
            // closes.
            handler.sendMessage(handler.obtainMessage(Constants.MESSAGE_HIDE_PROGRESS));
            // On failure the drawing stays open, so it can be saved again.
            if(file != null) handler.sendMessage(handler.obtainMessage(Constants.MESSAGE_SAVE_BITMAP_FINISH));
            return null;
        }
    }

    private class OnPaintColorChangedListener implements ColorPickerDialog.OnColorChangedListener {
        @Override
        public void colorChanged(int color) {
            // Later strokes only; committed strokes keep their own copied paint.
            mPaint.setColor(color);
         }
    }

    private class BitmapLoadAsyncTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            // Looks up the file path behind the URI, and its directory becomes mDirectory:
            // /sdcard/DCIM/a.jpg gives /sdcard/DCIM/.
            Cursor cursor = getContentResolver().query(mUri, null, null, null, null);
            if(cursor != null && cursor.moveToNext()) {
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String imagePath = cursor.getString(idx);
                mDirectory = imagePath.substring(0, imagePath.lastIndexOf("/") + 1);

                cursor.close();
                InputStream is = null;
                try {
                    is = getContentResolver().openInputStream(mUri);
                } catch (FileNotFoundException e) {
                    logger.e(e);
                }
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                try {
                    if(is != null) is.close();
                } catch (IOException e) {
                    logger.e(e);
                }
                // A stream that could not be opened or decoded is reported like a missing photo.
                if(bitmap == null) {
                    handler.sendMessage(handler.obtainMessage(Constants.MESSAGE_PHOTO_NOT_EXIST));
                    return null;
                }
                // Redraws the decoded image into a new ARGB_4444 bitmap of the same size, giving a
                // mutable bitmap that a Canvas can draw into, as ScrawlView.save does; the decoded
                // original is then recycled.
                mBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(mBitmap);
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas.drawBitmap(bitmap, 0, 0, paint);
                if(!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                // Init is queued before hide, so the views exist by the time the progress dialog
                // is dismissed.
                handler.sendMessage(handler.obtainMessage(Constants.MESSAGE_INIT_COMPONENT));
                handler.sendMessage(handler.obtainMessage(Constants.MESSAGE_HIDE_PROGRESS));
            } else {
                // A null cursor, or one with no rows, is reported as a missing photo.
                if(cursor != null) cursor.close();
                handler.sendMessage(handler.obtainMessage(Constants.MESSAGE_PHOTO_NOT_EXIST));
            }
            return null;
        }
    }

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * runs onMessageHandle there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onMessageHandle(msg);
        }
    };
}
