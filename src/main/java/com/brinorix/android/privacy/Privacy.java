/*
 * Runs the privacy-consent flow as a process-wide singleton. checkPrivacy stores the policy URLs
 * and callback, then waits until the Save, Permissions and Files libraries report ready before
 * reading the stored consent flag. If the flag is set, the callback's onAgreed is posted through
 * the UI executor; otherwise a PrivacyPiece is added to the box stack. That piece's buttons call
 * onAgree or onDisagree, which persist the choice and notify the same callback.
 */
package com.brinorix.android.privacy;

import android.content.Context;

import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.life_cycle.LifeCycleCallback;
import com.brinorix.android.life_cycle.LifeCycleManager;
import com.brinorix.android.permission.singleton.Permissions;
import com.brinorix.android.save.AppSave;
import com.brinorix.android.save.Save;

public class Privacy extends InitializableObject {
    /**
     * Preference key for the stored consent flag; checkPrivacy and onAgree spell out the same
     * string literally.
     */
    public static final String KEY_AGREE = "app_privacy_config_is_auth";
    private static final Privacy ourInstance = new Privacy();

    private String privacyUrl;
    private String userUrl;
    private PrivacyCallback callback;

    public static Privacy getInstance() {
        return ourInstance;
    }

    private Privacy() {
    }

    public void checkPrivacy(String privacyUrl, String userUrl, PrivacyCallback callback) {
        this.privacyUrl = privacyUrl;
        this.userUrl = userUrl;
        // Overwrites any earlier callback, so onAgree and onDisagree report to whichever callback
        // was stored last.
        this.callback = callback;
        LifeCycleManager.getInstance()
                .wait(Save.getInstance().getLibraryName())
                .wait(Permissions.getInstance().getLibraryName())
                .wait(Files.getInstance().getLibraryName())
                .then(new LifeCycleCallback() {
                    @Override
                    public void onComplete() {
                        final boolean alreadyAgreed = AppSave.getInstance().getBool("app_privacy_config_is_auth");
                        if (alreadyAgreed) {
                            Executors.getInstance().ui(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onAgreed();
                                    }
                                }
                            });
                        } else {
                            Boxes.getInstance().add(new PrivacyPiece(privacyUrl, userUrl));
                        }

                    }
                });

    }

    /**
     * Persists consent first, so the next checkPrivacy finds the flag set and skips the screen.
     */
    public void onAgree() {
        AppSave.getInstance().setBool("app_privacy_config_is_auth", true);

        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAgreed();
                }
            }
        });
    }

    public void onDisagree() {
        AppSave.getInstance().setBool(KEY_AGREE, false);

        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDisagreed();
                }
            }
        });
    }

    /**
     * Nothing to set up or tear down here; init only marks the singleton as initialized.
     */
    protected void doInitialWork(Context context) {
    }

    protected void doDestroyWork(Context context) {
    }
}
