/*
 * Shows a grid of square image cells, each width/cols pixels, filled from drawable resource ids.
 * setDrawables builds an adapter holding one premade ImageView per id. It then starts an
 * ImageSyncTask that decodes each resource off the UI thread with subsampling and publishes every
 * bitmap as soon as it is ready, so the cells fill one by one.
 */
package leo.feel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import leo.feel.R;

/**
 * 图像表格视图
 */
public class ImageGrid extends GridView {
	/**
	 * 上下文对象
	 */
	private Context context;
	
	/**
	 * 表格单元格宽度
	 */
	private int columnWidth;
	
	/**
	 * 适配器对象
	 */
	private ImageGridAdapter adapter;
	
	/**
	 * 构造方法
	 * 
	 * @param context 上下文对象
	 * @param width 图像表格宽度
	 * @param cols 图像表格列数
	 */
	public ImageGrid(Context context, int width, int cols) {
		super(context);
		this.context = context;
		// Integer division drops the remainder: width 481 with 4 columns gives 120 px cells. A
		// cols of 0 throws ArithmeticException.
		this.columnWidth = width / cols;
		setColumnWidth(columnWidth);
		setNumColumns(cols);
		setGravity(Gravity.CENTER);
		setHorizontalSpacing(1);
		setVerticalSpacing(1);
		setBackgroundColor(R.color.ACTIVITY_BG_COLOR);
	}
	
	/**
	 * 设置图像资源列表
	 * 
	 * @param images 图像资源列表
	 */
	public void setDrawables(int[] images) {
		// A null or empty array keeps the current adapter and starts no task.
		if(images != null && images.length != 0) {
			adapter = new ImageGridAdapter(images.length);
			this.setAdapter(adapter);
			ImageSyncTask imageSyncTask = new ImageSyncTask();
			// The argument order (id array, then Integer width) must match the casts in
			// doInBackground.
			imageSyncTask.execute(images, columnWidth);
		}
	}
	
	/**
	 * 图像表格视图适配器
	 */
	private class ImageGridAdapter extends BaseAdapter {
		/**
		 * 图像个数
		 */
		private int imageCount;
		
		/**
		 * 图像视图
		 */
		private ImageView[] imageViews;
		
		public ImageGridAdapter(int count) {
			this.imageCount = count;
			imageViews = new ImageView[count];
			for (int i = 0; i < count; i++) {
				imageViews[i] = new ImageView(context);
				imageViews[i].setBackgroundColor(Color.rgb(94, 94, 94));
				// Each cell is columnWidth square, and FIT_XY stretches the bitmap to fill it.
				imageViews[i].setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
				imageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
			}
		}
		
		/**
		 * 填充图像视图
		 * 
		 * @param index 图像索引值
		 * @param bitmap 图像Bitmap对象
		 */
		public void setBitmap(int index, Bitmap bitmap) {
			imageViews[index].setImageBitmap(bitmap);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored: each position always returns its own prebuilt view, so
			// bitmaps set earlier stay in place, and every view lives as long as the adapter.
			return imageViews[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return imageViews[position];
		}

		@Override
		public int getCount() {
			return this.imageCount;
		}
	}
	
	/**
	 * 网格中查看图片任务线程
	 */
	private class ImageSyncTask extends AsyncTask<Object, Object, Bitmap[]> {
		// The adapter this task was started for; a later setDrawables gets its own.
		private ImageGridAdapter target = adapter;

		@Override
		protected Bitmap[] doInBackground(Object... params) {
			int[] images = (int[]) params[0];
			int tw = ((Integer) params[1]).intValue();
			Bitmap[] bitmaps = new Bitmap[images.length];
			BitmapFactory.Options opts = new BitmapFactory.Options();
			for (int i = 0; i < bitmaps.length; i++) {
				// The Options object is reused, so the bounds-only flag is set and cleared on each
				// pass. The first decode only fills outWidth. Example: 1200 px wide, cell 120
				// gives a sample size of 10, which the decoder rounds down to a power of two.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(getResources(), images[i], opts);
				opts.inJustDecodeBounds = false;
				opts.inSampleSize = opts.outWidth / tw;
				bitmaps[i] = BitmapFactory.decodeResource(getResources(), images[i], opts);
				// Each bitmap is handed to onProgressUpdate on the UI thread as soon as it is
				// decoded.
				publishProgress(new Integer(i), bitmaps[i]);
			}
			return bitmaps;
		}
		
		@Override
		protected void onProgressUpdate(Object... values) {
			int index = ((Integer) values[0]).intValue();
			Bitmap bitmap = (Bitmap) values[1];
			// Writes to the adapter captured when the task started, not to whatever adapter is
			// current.
			target.setBitmap(index, bitmap);
			target.notifyDataSetChanged();
			super.onProgressUpdate(values);
		}
	}
}
