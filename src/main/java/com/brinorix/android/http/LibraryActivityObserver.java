/*
 * Hooks library setup into activity creation. It lists the library and its Gson dependency in
 * LibraryViewer and adds five helper menu entries under the "Http" group, each forwarding to an
 * HttpTools screen. Once the "permission" and "room" lifecycle stages report INITED and file
 * permission is granted, it initializes HttpTools with the activity.
 */
package com.brinorix.android.http;

import android.app.Activity;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper.OnMenuClickListener;
import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.file.FilePermissionCallback;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.library_viewer.LibraryViewer;
import com.brinorix.android.life_cycle.LifeCycle;
import com.brinorix.android.life_cycle.LifeCycleCallback;
import com.brinorix.android.life_cycle.LifeCycleManager;
import com.brinorix.android.life_cycle.LifeCycleRequest;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver>
{
	@Override
	public void afterCreate(final Activity activity)
	{
		super.afterCreate(activity);

		// Registers name and version pairs shown in the library viewer.
		LibraryViewer.getInstance().add("Http", "1.0.67");
		LibraryViewer.getInstance().add("com.google.code.gson:gson", "2.8.6");

		// Each menu entry only forwards its GuiBox to HttpTools. The proxy, test, log and timeout
		// entries show nothing unless an HttpUi was registered.
		AppHelper.getInstance().add(new AppHelperMenu("Http", "设置代理", new OnMenuClickListener()
		{

			@Override
			public void onMenuClick(GuiBox parent, AppHelperMenu menu)
			{
				HttpTools.getInstance().showProxySetting(parent);
			}

		}));

		AppHelper.getInstance().add(new AppHelperMenu("Http", "网络测试", new OnMenuClickListener()
		{

			@Override
			public void onMenuClick(GuiBox parent, AppHelperMenu menu)
			{
				HttpTools.getInstance().showHttpTest(parent);
			}

		}));

		AppHelper.getInstance().add(new AppHelperMenu("Http", "请求记录", new OnMenuClickListener()
		{

			@Override
			public void onMenuClick(GuiBox parent, AppHelperMenu menu)
			{
				HttpTools.getInstance().showLog(parent);
			}

		}));

		AppHelper.getInstance().add(new AppHelperMenu("Http", "超时设置", new OnMenuClickListener()
		{

			@Override
			public void onMenuClick(GuiBox parent, AppHelperMenu menu)
			{
				HttpTools.getInstance().showTimeoutSetting(parent);
			}

		}));

		AppHelper.getInstance().add(new AppHelperMenu("Http", "下载记录", new OnMenuClickListener()
		{

			@Override
			public void onMenuClick(GuiBox parent, AppHelperMenu menu)
			{
				HttpTools.getInstance().showDownload(parent);
			}

		}));

		// Waits for both the permission and the room stages, since initialization creates a Room
		// database.
		LifeCycleManager.getInstance().wait(LifeCycleRequest.newBuilder().wait("permission", LifeCycle.INITED).wait("room", LifeCycle.INITED).callback(new LifeCycleCallback()
		{

			@Override
			public void onComplete()
			{
				Files.getInstance().requestFilePermission(new FilePermissionCallback()
				{

					@Override
					public void onGranted()
					{
						// Every created activity reaches this point, but InitializableObject lets
						// only the first call initialize. Later calls, including ones from the
						// service observer, do nothing.
						HttpTools.getInstance().init(activity);
					}

					// If permission is denied, HttpTools is never initialized and getDatabase
					// stays null.
					@Override
					public void onDenied()
					{

					}

				});
			}

		}).build());
	}

	@Override
	public void beforeDestroy(Activity activity)
	{
		super.beforeDestroy(activity);
	}

	@Override
	public ActivityObserver get()
	{
		return this;
	}
}
