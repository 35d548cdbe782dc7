/*
 * Drawing surface that shows a photo scaled to fit a given width and height and records each
 * finger stroke twice. One copy is in view coordinates and is painted at once onto a transparent
 * layer above the scaled photo. The other is divided by the scale to match the full-size photo.
 * Touch events drive touchStart, touchMove and touchUp in turn, and touchUp commits the stroke by
 * storing copies of the paint and full-size path. The paint from getPaint is live, so changes to
 * it affect later strokes. save replays the stored strokes onto the full-size bitmap that was
 * passed in, changing it in place.
 */
package org.jalnerix.vxn6t7;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import leo.feel.lang.Logger;

public class ScrawlView extends View {
    private Logger logger = Logger.getInstance();

    /**
     * Parallel lists: entry i of paintList is the paint copy for the full-size path at entry i of
     * pathList.
     */
    private List<Paint> paintList = new ArrayList<Paint>();
    private List<Path> pathList = new ArrayList<Path>();

    /**
     * mSmallBitmap is the scaled photo shown on screen; mBlankBitmap is a same-sized transparent
     * layer that holds committed strokes, drawn through mCanvas.
     */
    private Bitmap mSmallBitmap;
    private Bitmap mBigBitmap;
    private Bitmap mBlankBitmap;
    private Canvas mCanvas;
    /**
     * mSmallPath is the stroke in progress in view coordinates; mBigPath is the same stroke
     * divided by mScale.
     */
    private Path mSmallPath;
    private Path mBigPath;
    private Paint mBitmapPaint;
    private Paint mPaint;
    private boolean isModified = false;
    private Matrix mMatrix;
    private float mScale;

    /**
     * Minimum movement in pixels on either axis before a move extends the path, which keeps small
     * jitters out of the curve.
     */
    private static final float TOUCH_TOLERANCE = 4;

    private float mX, mY;

    public ScrawlView(Context c, Bitmap bitmap, int width, int height) {
        super(c);

        // 初始化需要处理的图像
        this.mBigBitmap = bitmap;

        // 初始化画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(0xFFFF0000);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(12);

        // 记录大图转小图的缩放比例
        this.mScale = Math.min((float) width / mBigBitmap.getWidth(), (float) height / mBigBitmap.getHeight());

        // 缩放大图
        mMatrix = new Matrix();
        mMatrix.reset();
        mMatrix.postScale(mScale, mScale);
        mSmallBitmap = Bitmap.createBitmap(mBigBitmap, 0, 0, mBigBitmap.getWidth(), mBigBitmap.getHeight(), mMatrix, true);

        // 设置缓存图片和画布
        mBlankBitmap = Bitmap.createBitmap(mSmallBitmap.getWidth(), mSmallBitmap.getHeight(), Config.ARGB_4444);
        mCanvas = new Canvas(mBlankBitmap);

        this.logger.d("canvas width = " + mCanvas.getWidth() + ", canvas height = " + mCanvas.getHeight());
        mSmallPath = new Path();
        mBigPath = new Path();
        mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * Replaces the stroke layer with a new transparent bitmap and drops the stored strokes, so a
     * later save draws none of them; the photo bitmaps are not changed.
     */
    public void resetCanvas() {
        if((mBlankBitmap != null) && !mBlankBitmap.isRecycled()) {
            this.mBlankBitmap.recycle();
        }

        mBlankBitmap = Bitmap.createBitmap(mSmallBitmap.getWidth(), mSmallBitmap.getHeight(), Config.ARGB_8888);
        mCanvas = new Canvas(mBlankBitmap);
        this.invalidate();

        this.paintList = new ArrayList<Paint>();
        this.pathList = new ArrayList<Path>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: photo first, then committed strokes, then the stroke still being drawn,
        // all at the view's origin.
        canvas.drawBitmap(mSmallBitmap, 0, 0, mBitmapPaint);
        canvas.drawBitmap(mBlankBitmap, 0, 0, mBitmapPaint);
        canvas.drawPath(mSmallPath, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is exactly the size of the scaled photo.
        this.setMeasuredDimension(mSmallBitmap.getWidth(), mSmallBitmap.getHeight());
    }

    public Paint getPaint() {
        return mPaint;
    }

    public void save() {
        Bitmap strokeLayer = Bitmap.createBitmap(mBigBitmap.getWidth(), mBigBitmap.getHeight(), Config.ARGB_4444);
        Canvas canvas = new Canvas(strokeLayer);
        // Replays each stroke at full size. The width is divided by the scale, so 12 at a scale of
        // 0.5 becomes 24; a copy is scaled, so saving again gives the same width.
        for(int idx = 0; idx < this.paintList.size(); idx++) {
            Paint tempPaint = new Paint(this.paintList.get(idx));
            tempPaint.setStrokeWidth((int) (tempPaint.getStrokeWidth() / this.mScale));
            Path tempPath = this.pathList.get(idx);
            canvas.drawPath(tempPath, tempPaint);
        }
        // The stroke layer is laid over the full-size photo in one pass, so CLEAR strokes wiped
        // only earlier strokes in the layer, never the photo.
        canvas = new Canvas(mBigBitmap);
        canvas.drawBitmap(strokeLayer, 0, 0, this.mBitmapPaint);
        if((strokeLayer != null) && !strokeLayer.isRecycled()) {
            strokeLayer.recycle();
        }
    }

    /**
     * Frees the two bitmaps the view created; mBigBitmap came from the caller and is left alone.
     */
    public void destroy() {
        if((mSmallBitmap != null) && !mSmallBitmap.isRecycled()) {
            this.mSmallBitmap.recycle();
        }
        if((mBlankBitmap != null) && !mBlankBitmap.isRecycled()) {
            this.mBlankBitmap.recycle();
        }
    }

    /**
     * Starts a stroke at the touch point in both coordinate spaces and remembers it as the last
     * accepted point.
     */
    private void touchStart(float x, float y) {
        this.mSmallPath.reset();
        this.mSmallPath.moveTo(x, y);
        this.mBigPath.moveTo(x / this.mScale, y / this.mScale);
        mX = x;
        mY = y;
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if((dx >= TOUCH_TOLERANCE) || (dy >= TOUCH_TOLERANCE)) {
            // Quadratic segment with the last point as control and the midpoint as end, which
            // smooths the line: from last (0,0) to touch (10,0) it ends at (5,0). The full-size
            // path gets the same points divided by mScale.
            this.mSmallPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            this.mBigPath.quadTo(mX / this.mScale, mY / this.mScale, (x + mX) / (this.mScale * 2), (y + mY) / (this.mScale * 2));
            mX = x;
            mY = y;
        }
    }

    private void touchUp() {
        // Ends the stroke at the last accepted point, paints it into the layer, stores copies for
        // save and clears both paths for the next stroke. Copies are needed because the paint and
        // both paths are reused.
        this.mSmallPath.lineTo(mX, mY);
        this.mBigPath.lineTo(mX / this.mScale, mY / this.mScale);
        this.mCanvas.drawPath(this.mSmallPath, mPaint);
        this.paintList.add(this.clonePaint(mPaint));
        this.pathList.add(this.clonePath(mBigPath));
        this.mSmallPath.reset();
        this.mBigPath.reset();
        this.isModified = true;
    }

    public boolean isModified() {
        return this.isModified;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            this.touchStart(x, y);
            invalidate();
            break;
        case MotionEvent.ACTION_MOVE:
            this.touchMove(x, y);
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            this.touchUp();
            invalidate();
            break;
        }
        // Consuming every event keeps the gesture's move and up events coming to this view.
        return true;
    }

    private Paint clonePaint(Paint paint) {
        return new Paint(paint);
    }

    private Path clonePath(Path path) {
        return new Path(path);
    }
}
