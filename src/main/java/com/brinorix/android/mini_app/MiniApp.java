/*
 * Runs one mini app as web pages inside one or two Box containers: a main one and, when the
 * manifest asks for presentation, a second one. A caller sets the Info, the root directory (which
 * derives the log, source and Database subdirectories) and a main Box, then calls start. start
 * creates the directories, builds the logger, lets the subclass copy sources, places WebViewPieces
 * into the boxes and loads the index pages. Each piece is added with a shared callback that checks
 * whether any piece is still shown; if none is, it asks the OnRequestFinishListener to stop the
 * app. Two MiniAppWebViewClient instances route page events back here.
 */
package com.brinorix.android.mini_app;

import android.content.Context;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.block.Box;
import com.brinorix.android.block.Result;
import com.brinorix.android.block.ResultCallback;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.file.file.java_file.JavaFileWrapper;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.file_log.FileLogger;
import com.brinorix.android.log.GroupLogger;
import com.brinorix.android.log.Logger;
import com.brinorix.android.log.singleton.Logs;
import com.brinorix.android.presentation_util.PresentationApp;
import com.brinorix.android.system_log.SystemOutputLogger;
import com.brinorix.android.web_view.ValueCallback;
import com.brinorix.android.web_view.WebView;
import com.brinorix.android.web_view.WebViewWrapper;

import java.io.File;

public abstract class MiniApp {
    private static final String LOG_DIR = "log";
    private static final String SOURCE_DIR = "source";
    private static final String DATABASE_DIR = "Database";

    protected Context getContext() {
        return Activities.getInstance().getContext();
    }

    /**
     * info and mainBox must be set first, since both are used without null checks, and the root
     * should be set so the file logger has a directory. mkdirs also creates any missing parents;
     * its result is not checked.
     */
    public void start() {
        if (rootFile != null) {
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
        }
        if (logFile != null) {
            if (!logFile.exists()) {
                logFile.mkdirs();
            }
        }
        if (databaseFile != null) {
            if (!databaseFile.exists()) {
                databaseFile.mkdirs();
            }
        }
        if (sourceFile != null) {
            if (!sourceFile.exists()) {
                sourceFile.mkdirs();
            }
        }

        // The logger is built once per instance, and later starts reuse it. It writes both to
        // files under the root directory and to system output, tagged with the manifest's version
        // name.
        if (logger == null) {
            GroupLogger groupLogger = Logs.get().createSingleLogs();
            groupLogger.addLogger(FileLogger.create()
                    .rootDir(new JavaFileWrapper(rootFile))
                    .build()
            );
            groupLogger.addLogger(new SystemOutputLogger());
            groupLogger.setAppVersion(info.getVersionName());

            logger = groupLogger;
        }

        // Runs before any page loads, so whatever the subclass copies is in place before the index
        // pages are read from sourceFile.
        copySource();

        // The main piece is created only on the first start. A repeated start keeps the existing
        // pieces and web views and just reloads the index pages.
        if (mainPiece == null) {
            mainPiece = new WebViewPiece(getInfo());
            mainBox.add(mainPiece, pieceCloseListener);
            mainWebView = mainPiece.getWebView();
            mainWebView.setWebViewClient(mainWebViewClient);
        }
        if (secondPiece == null) {
            // A second piece exists only when presentation is needed. If secondBox is still null,
            // the second web view is taken when setSecondBox adds the piece, and until then
            // loadIndexSecond loads nothing.
            if (info.isNeedPresentation()) {
                PresentationApp.getInstance().showVice();
                secondPiece = new WebViewPiece(getInfo());
                if (secondBox != null) {
                    secondBox.add(secondPiece, pieceCloseListener);
                    secondWebView = secondPiece.getWebView();
                    secondWebView.setWebViewClient(secondWebViewClient);
                }
            } else {
                PresentationApp.getInstance().hideVice();
            }
        }

        // Save is initialized after the web views exist and before the pages load.
        save.init(this);

        loadIndexFirst();
        loadIndexSecond();
    }

    private OnRequestFinishListener onRequestFinishListener;

    public void setOnRequestFinishListener(OnRequestFinishListener listener) {
        this.onRequestFinishListener = listener;
    }

    /**
     * Re-adds the existing pieces to their boxes and shows or hides the second screen again
     * according to the manifest. It creates nothing, so it has an effect only after start.
     */
    public void bringToFront() {
        if (mainBox != null && mainPiece != null) {
            mainBox.add(mainPiece, pieceCloseListener);
        }
        if (info.isNeedPresentation()) {
            PresentationApp.getInstance().showVice();
            if (secondBox != null && secondPiece != null) {
                secondBox.add(secondPiece, pieceCloseListener);
            }
        } else {
            PresentationApp.getInstance().hideVice();
        }
    }

    /**
     * Passed to every Box.add call, so any result reported for a piece rechecks whether the app
     * still has a visible page.
     */
    private final ResultCallback<WebViewPiece> pieceCloseListener = new ResultCallback<WebViewPiece>() {
        @Override
        public void onResult(Result result, WebViewPiece webViewPiece) {
            checkPiece();
        }
    };

    /**
     * Requests a stop only when neither box still contains its piece. If the main piece is removed
     * but the second piece is still in its box, showSecond is true and nothing happens. In a
     * single-screen app, removing the main piece triggers onRequestStop.
     */
    private void checkPiece() {
        boolean showMain = mainBox != null && mainPiece != null && mainBox.contains(mainPiece);
        boolean showSecond = secondBox != null && secondPiece != null && secondBox.contains(secondPiece);
        if (!(showMain || showSecond)) {
            Logs.get().w("主副屏同时不显示，需要关闭小程序");
            if (onRequestFinishListener != null) {
                onRequestFinishListener.onRequestStop(this);
            }
        }
    }

    protected void loadIndexFirst() {
        if (mainWebView != null) {
            // The path is built from sourceFile, e.g. source "/a/source" with "index_first.html"
            // gives "/a/source/index_first.html". setSourceDir and setSourceFile change it.
            File file = new File(sourceFile, info.getIndexFirst());
            mainWebView.loadFile(file.getAbsolutePath());
        }
    }

    /**
     * Does nothing until secondWebView is taken. That happens in start when a second box is
     * already set, or later in setSecondBox.
     */
    protected void loadIndexSecond() {
        if (secondWebView != null) {
            File file = new File(sourceFile, info.getIndexSecond());
            secondWebView.loadFile(file.getAbsolutePath());
        }
    }

    /**
     * Both clients hold this app weakly and share the listener given to setWebViewListener, which
     * can be called before or after start.
     */
    private final MiniAppWebViewClient mainWebViewClient = new MiniAppWebViewClient(this);
    private final MiniAppWebViewClient secondWebViewClient = new MiniAppWebViewClient(this);

    public void setWebViewListener(MiniAppWebViewListener listener) {
        mainWebViewClient.setListener(listener);
        secondWebViewClient.setListener(listener);
    }

    public Box getMainBox() {
        return mainBox;
    }

    /**
     * Setting a box after start adds the existing piece to it. Before start there is no piece yet,
     * and start adds it instead.
     */
    public void setMainBox(Box mainBox) {
        this.mainBox = mainBox;
        if (mainBox != null && mainPiece != null) {
            mainBox.add(mainPiece, pieceCloseListener);
        }
    }

    public Box getSecondBox() {
        return secondBox;
    }

    /**
     * A box supplied after start also gets the second web view, its client and its index page,
     * which start skipped because no box was there.
     */
    public void setSecondBox(Box secondBox) {
        this.secondBox = secondBox;
        if (secondBox != null && secondPiece != null) {
            secondBox.add(secondPiece, pieceCloseListener);
            if (secondWebView == null && secondPiece.getWebView() != null) {
                secondWebView = secondPiece.getWebView();
                secondWebView.setWebViewClient(secondWebViewClient);
                loadIndexSecond();
            }
        }
    }

    public WebViewWrapper getMainWebView() {
        return mainWebView;
    }

    public WebViewWrapper getSecondWebView() {
        return secondWebView;
    }

    private Info info;

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    private WebViewWrapper mainWebView;
    private WebViewWrapper secondWebView;
    private Box mainBox;
    private Box secondBox;

    private WebViewPiece mainPiece;
    private WebViewPiece secondPiece;

    private String rootDir;
    private File rootFile;
    private File logFile;
    private File sourceFile;
    private File databaseFile;

    public String getRootDir() {
        return rootDir;
    }

    /**
     * Derives all three subdirectories from the root: "/data/app1" gives "/data/app1/log",
     * "/data/app1/source" and "/data/app1/Database". This overwrites any earlier setLogDir,
     * setSourceDir or setDatabaseDir, so set the root first and the overrides after it.
     */
    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
        rootFile = new File(rootDir);
        logFile = new File(rootFile, LOG_DIR);
        logDir = logFile.getAbsolutePath();
        sourceFile = new File(rootFile, SOURCE_DIR);
        sourceDir = sourceFile.getAbsolutePath();
        databaseFile = new File(rootFile, DATABASE_DIR);
        databaseDir = databaseFile.getAbsolutePath();
    }

    public File getRootFile() {
        return rootFile;
    }

    public void setRootFile(File rootFile) {
        this.rootFile = rootFile;
        rootDir = rootFile.getAbsolutePath();
        logFile = new File(this.rootFile, LOG_DIR);
        logDir = logFile.getAbsolutePath();
        sourceFile = new File(this.rootFile, SOURCE_DIR);
        sourceDir = sourceFile.getAbsolutePath();
        databaseFile = new File(this.rootFile, DATABASE_DIR);
        databaseDir = databaseFile.getAbsolutePath();
    }

    private String logDir;

    public String getLogDir() {
        return logDir;
    }

    /**
     * Changes only the log directory. Each of these setters keeps the File and String forms of its
     * directory in step.
     */
    public void setLogDir(String logDir) {
        this.logDir = logDir;
        logFile = new File(this.logDir);
    }

    public File getLogFile() {
        return logFile;
    }

    public void setLogFile(File logFile) {
        this.logFile = logFile;
        this.logDir = this.logFile.getAbsolutePath();
    }

    private String databaseDir;

    public String getDatabaseDir() {
        return databaseDir;
    }

    public void setDatabaseDir(String databaseDir) {
        this.databaseDir = databaseDir;
        this.databaseFile = new File(this.databaseDir);
    }

    public File getDatabaseFile() {
        return databaseFile;
    }

    public void setDatabaseFile(File databaseFile) {
        this.databaseFile = databaseFile;
        this.databaseDir = this.databaseFile.getAbsolutePath();
    }

    private String sourceDir;

    public String getSourceDir() {
        return sourceDir;
    }

    /**
     * Moving the source directory changes where both index pages are read from and what
     * deleteSource deletes.
     */
    public void setSourceDir(String sourceDir) {
        this.sourceDir = sourceDir;
        this.sourceFile = new File(this.sourceDir);
    }

    public File getSourceFile() {
        return sourceFile;
    }

    public void setSourceFile(File sourceFile) {
        this.sourceFile = sourceFile;
        this.sourceDir = this.sourceFile.getAbsolutePath();
    }

    /**
     * Subclasses fill the source directory here. start calls it after creating the directories and
     * before loading the pages.
     */
    protected abstract void copySource();

    private final Save save = new Save();

    public Save getSave() {
        return save;
    }

    private GroupLogger logger;

    public Logger getLogger() {
        return logger;
    }

    /**
     * Deletes the whole source directory through Files; failures are printed and swallowed.
     * Afterwards, a new start relies on copySource to fill it again.
     */
    public void deleteSource() {
        if (sourceFile != null && sourceFile.exists()) {
            try {
                Files.getInstance().delete(sourceFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the UI thread through Executors.tryUi and targets only the main web view. If there
     * is no main web view the callback is never invoked, and a null callback simply drops the
     * result.
     */
    public void evaluateJs(String js, ValueCallback callJsCallback) {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                WebViewWrapper webViewWrapper = getMainWebView();
                if (webViewWrapper != null) {
                    webViewWrapper.evaluateJavascript(js, new ValueCallback() {

                        @Override
                        public void onReceiveValue(String s) {
                            if (callJsCallback != null) {
                                callJsCallback.onReceiveValue(s);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Maps a raw WebView to its box by comparing it with the view inside each wrapper. A null
     * view, or one that belongs to neither wrapper, gives null.
     */
    public Box getBoxOfWebView(WebView webView) {
        if (webView != null) {
            if (mainWebView != null && webView.equals(mainWebView.getWebView())) {
                return mainBox;
            }
            if (secondWebView != null && webView.equals(secondWebView.getWebView())) {
                return secondBox;
            }
        }
        return null;
    }

    /**
     * Removing the pieces does not clear the fields, so bringToFront or setting a box can add them
     * back.
     */
    public void close() {
        if (mainBox != null && mainPiece != null) {
            mainBox.remove(mainPiece);
        }
        if (secondBox != null && secondPiece != null) {
            secondBox.remove(secondPiece);
        }
    }

    /**
     * Called by MiniAppWebViewClient before its listener is told, so the matching piece sees the
     * finished page first.
     */
    public void onPageFinished(WebView webView, String url) {
        if (webView.equals(mainWebView.getWebView())) {
            if (mainPiece != null) {
                mainPiece.oonPageFinished(webView, url);
            }
        } else if (webView.equals(secondWebView.getWebView())) {
            if (secondPiece != null) {
                secondPiece.oonPageFinished(webView, url);
            }
        }
    }
}
