/*
 * Gates app startup behind a privacy agreement, then opens a web login page in the mini app
 * manager. When the user agrees, a stored base URL is used if company info already exists;
 * otherwise a company search fetches the address, gives it a trailing slash and saves it under
 * "url" before continuing. The private start reads that saved value, sets it as the HTTP base URL
 * and opens the login route. Declining finishes the current activity.
 */
package com.syvotro.provider;

import android.app.Activity;
import android.content.Intent;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.company.Company;
import com.brinorix.android.company.CompanyInfo;
import com.brinorix.android.company.RequestConfig;
import com.brinorix.android.company.search_company.interactor.SearchCompanyCallback;
import com.brinorix.android.http.HttpTools;
import com.brinorix.android.mini_app_manager.MiniAppManager;
import com.brinorix.android.privacy.Privacy;
import com.brinorix.android.privacy.PrivacyCallback;
import com.brinorix.android.save.Save;

public class StartUseCase {
    /**
     * Eagerly created single instance; the private constructor blocks other instances.
     */
    private static final StartUseCase instance = new StartUseCase();

    private StartUseCase() {

    }

    public static StartUseCase getInstance() {
        return instance;
    }

    public void start(Intent intent) {
        String privacyAgreementUrl = "https://agreement.provider.example/other/privacy.html";
        String userAgreementUrl = "https://agreement.provider.example/other/user.html";

        Privacy.getInstance().checkPrivacy(privacyAgreementUrl, userAgreementUrl, new PrivacyCallback() {

            @Override
            public void onAgreed() {
                CompanyInfo companyInfo = Company.getInstance().getCompanyInfo();
                // With existing company info, start() relies on a URL already held in Save under
                // "url".
                if (companyInfo != null) {
                    start();
                } else {
                    Company.getInstance().searchCompany(RequestConfig.create()
                                    .iconResourceId(R.mipmap.ic_launcher)
                                    .build()
                            , new SearchCompanyCallback() {
                                @Override
                                public void onSearchFinished(boolean success, String message, CompanyInfo companyInfo) {
                                    // On failure or null info nothing further happens, so no page
                                    // opens and no URL is saved.
                                    if (success && companyInfo != null) {
                                        String url = companyInfo.getAddress();

                                        if (!url.endsWith("/")) {
                                            url = url + "/";
                                        }

                                        // The key "url" is the same one that start() reads back.
                                        Save.getInstance().set("url", url);
                                        start();
                                    }
                                }
                            });
                }
            }

            @Override
            public void onDisagreed() {
                Activity currentActivity = Activities.getInstance().getActivity();
                currentActivity.finish();
            }
        });
    }

    private void start() {
        String url = Save.getInstance().getString("url");
        // A missing or empty URL leaves the HTTP base URL unchanged and opens nothing.
        if (url != null && url.length() > 0) {
            HttpTools.getInstance().setBaseUrl(url);
            if (url.endsWith("/")) {
                MiniAppManager.getInstance().startUrl(url + "providerMobile/#/login", false);
            } else {
                MiniAppManager.getInstance().startUrl(url + "/providerMobile/#/login", false);
            }
        }
    }
}
