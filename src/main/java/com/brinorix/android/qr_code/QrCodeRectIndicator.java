/*
 * Full-size overlay for the scanner: it fills the view with the background colour, draws a rounded
 * square in the corner colour at the centre, then clears a slightly smaller square inside it so
 * the layer beneath shows through a window with a coloured border. The rectangles are recomputed
 * from the view size on every draw and exposed through getRect() and getOutRect().
 */
package com.brinorix.android.qr_code;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * 二维码扫描框指示器
 */
public class QrCodeRectIndicator extends View
{
	/**
	 * Paints and rectangles are created once in init and reused on every draw so onDraw allocates
	 * nothing.
	 */
	private Paint rectPaint;
	private Paint eraser;
	private Paint backgroundPaint;
	
	private int cornerColor;
	private int backgroundColor;
	private Rect backgroundRect;
	
	private float rectLineWidth;
	/**
	 * Inner transparent window; outRect is the same square grown by rectLineWidth on each side.
	 */
	private RectF rect;
	private RectF outRect;
	
	private float rectSize;
	private float radius;
	
	public QrCodeRectIndicator(Context context)
	{
		super(context);
		init(context);
	}
	
	public QrCodeRectIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	public QrCodeRectIndicator(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	public QrCodeRectIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}
	
	private void init(Context context)
	{
		rectSize 			= context.getResources().getDimensionPixelSize(R.dimen.qr_code_center_rect_size);
		rectLineWidth 		= context.getResources().getDimensionPixelSize(R.dimen.qr_code_center_rect_line_width);
		// The corner radius reads the line-width dimension, so it always equals rectLineWidth.
		radius 				= context.getResources().getDimensionPixelSize(R.dimen.qr_code_center_rect_line_width);
		backgroundColor 	= ContextCompat.getColor(context, R.color.qr_code_background_color);
		cornerColor 		= ContextCompat.getColor(context, R.color.qr_code_rect_corner_color);
		
		// 实现背景部分透明
		eraser = new Paint();
		// CLEAR sets covered pixels to fully transparent instead of painting a colour.
		eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		eraser.setAntiAlias(true);
		
		// 框线的画笔
		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setColor(cornerColor);
		
		// 背景画笔
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(backgroundColor);
		
		// 考虑到内存，就用一次，需要时还用这个资源，不要多次实例化
		rect = new RectF(0, 0, 0, 0);
		outRect = new RectF(0, 0, 0, 0);
		backgroundRect = new Rect(0, 0, 0, 0);
		
		// A hardware layer gives the view its own offscreen buffer, so the CLEAR eraser makes a
		// transparent hole in that layer rather than a solid patch.
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Example: a 1080x1920 view with rectSize 600 and line width 8 gives rect 240,660 to
		// 840,1260 and outRect 232,652 to 848,1268.
		float layer_width = getWidth();
		float layer_height = getHeight();
		
		// 屏幕背景矩形
		backgroundRect.right = (int)layer_width;
		backgroundRect.bottom = (int)layer_height;
		
		// 中心内部矩形
		rect.left = ((layer_width - rectSize) / 2f);
		rect.top = ((layer_height - rectSize) / 2f);
		rect.right = rect.left + rectSize;
		rect.bottom = rect.top + rectSize;
		
		// 中心外部矩形
		outRect.left = rect.left - rectLineWidth;
		outRect.top = rect.top - rectLineWidth;
		outRect.right = rect.right + rectLineWidth;
		outRect.bottom = rect.bottom + rectLineWidth;
		
		// Order matters: background first, then the coloured square, then the erased inner square,
		// leaving a border rectLineWidth wide.
		canvas.drawRect(backgroundRect, backgroundPaint);
		canvas.drawRoundRect(outRect, radius, radius, rectPaint);
		canvas.drawRoundRect(rect, radius, radius, eraser);
	}
	
	/**
	 * Returns the live instance that onDraw mutates; all zeros until the first draw.
	 */
	public RectF getRect()
	{
		return rect;
	}
	public RectF getOutRect()
	{
		return outRect;
	}
}
