/*
 * Process-wide singleton that opens a company search screen and keeps the picked company in a
 * named save store. init waits for the save library's life cycle to complete before creating the
 * store. Until then save stays null, so results are not stored and getCompanyInfo returns null.
 * searchCompany shows a SearchCompanyPiece in box 0. When the piece closes with OK, its company is
 * stored and handed to the callback; any other result reports failure.
 */
package com.brinorix.android.company;

import android.content.Context;

import com.brinorix.android.block.Result;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.company.search_company.SearchCompanyPiece;
import com.brinorix.android.company.search_company.interactor.SearchCompanyCallback;
import com.brinorix.android.life_cycle.LifeCycleCallback;
import com.brinorix.android.life_cycle.LifeCycleManager;
import com.brinorix.android.save.ModuleSave;
import com.brinorix.android.save.Save;

public class Company {


    /**
     * Store named "Company"; it stays null until the save library is ready, which both save and
     * getCompanyInfo check.
     */
    private ModuleSave save;

    private Company() {
    }

    private static Company instance;

    /**
     * Lazily creates the instance inside a lock on the class, so concurrent first calls share one
     * object.
     */
    public static Company getInstance() {
        synchronized (Company.class) {
            if (instance == null) {
                instance = new Company();
            }
        }
        return instance;
    }

    /**
     * The context is not used; the store is created only once the life cycle manager reports the
     * save library done.
     */
    public void init(Context context) {
        LifeCycleManager.getInstance()
                .wait(Save.getInstance().getLibraryName())
                .then(new LifeCycleCallback() {
                    @Override
                    public void onComplete() {
                        save = Save.getInstance().create("Company");
                    }
                });
    }

    public void searchCompany(SearchCompanyCallback callback) {
        // A null config makes the piece keep its layout logo and use the non-development search
        // gateway.
        searchCompany(null, callback);
    }

    public void searchCompany(RequestConfig config, SearchCompanyCallback callback) {
        SearchCompanyPiece piece = new SearchCompanyPiece(config);
        // The removal callback receives the result the piece closed with and the removed piece
        // itself.
        Boxes.getInstance().getBox(0).add(piece, (result, removedPiece) -> {
            if (result == Result.OK) {
                SearchCompanyPiece p = ((SearchCompanyPiece) removedPiece);
                // Stored before the callback, so a caller reading getCompanyInfo inside it already
                // sees the new company.
                save(p.getCompanyInfo());
                callback.onSearchFinished(true, null, p.getCompanyInfo());
            } else {
                callback.onSearchFinished(false, "取消", null);
            }
        });
    }

    /**
     * Writes each field under its own key. A null store or null info writes nothing, leaving any
     * earlier company saved.
     */
    private void save(CompanyInfo companyInfo) {
        if (save == null)
            return;
        if (companyInfo == null) return;
        save.set("supplierId", companyInfo.getSupplierId());
        save.set("supplierCode", companyInfo.getSupplierCode());
        save.set("name", companyInfo.getName());
        save.set("address", companyInfo.getAddress());
        save.set("deploy", companyInfo.getDeploy());
        save.set("extranet", companyInfo.isExtranet());
    }

    public CompanyInfo getCompanyInfo() {
        // A missing or empty supplierId means nothing usable is saved. Otherwise the object is
        // rebuilt from the six keys written by save.
        if (save != null && save.has("supplierId") && save.getString("supplierId").length() > 0)
            return CompanyInfo
                    .create()
                    .supplierId(save.getString("supplierId"))
                    .supplierCode(save.getString("supplierCode"))
                    .address(save.getString("address"))
                    .name(save.getString("name"))
                    .extranet(save.getBool("extranet"))
                    .deploy(save.getInt("deploy"))
                    .build();
        return null;
    }

}
