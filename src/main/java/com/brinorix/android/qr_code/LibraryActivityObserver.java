/*
 * Records this library's version and the bundled ZXing core version in the shared LibraryViewer
 * after each activity is created; get() returns the observer itself as the ActivityObserver that
 * IAutoArrow asks for.
 */
package com.brinorix.android.qr_code;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

/**
 * 库监视器
 */
public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver>
{
	// 初始化
	@Override
	public void afterCreate(Activity activity)
	{
		// The superclass callback runs before the version entries are added.
		super.afterCreate(activity);
		
		// 记录本库版本
		LibraryViewer.getInstance().add(BuildConfig.LIB_NAME, BuildConfig.LIB_VERSION_NAME);
		
		// 记录第三方库版本
		LibraryViewer.getInstance().add(BuildConfig.LIB_ZXING_NAME, BuildConfig.LIB_ZXING_VERSION);
	}
	
	@Override
	public ActivityObserver get()
	{
		return this;
	}
}
