/*
 * Runs the company search against the stub company server that FlowTest provides as server. Code
 * 100001 is known to that server and 999999 is not. Selecting the found company stores it in
 * Company and saves the server's address under "url".
 */
package com.brinorix.android.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.save.Save;
import com.syvotro.provider.Flow;
import com.syvotro.provider.FlowTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The company search against the stub company server.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest extends FlowTest {

    @Test
    public void aSixDigitCodeShowsTheCompanyWhoseSelectionIsSavedWithItsAddress() {
        View root = Flow.agree();
        Flow.type(root, "100001");
        assertNotNull(Start.text(root, "示例供应商（本机替身）"));
        assertNotNull(Start.text(root, "100001"));

        Start.click(root, "选择");
        CompanyInfo company = Company.getInstance().getCompanyInfo();
        assertEquals("10001", company.getSupplierId());
        assertEquals("100001", company.getSupplierCode());
        // The address comes from the server answer and is both kept on the company and saved.
        assertEquals(server.getAddress(), company.getAddress());
        assertEquals(server.getAddress(), Save.getInstance().getString("url"));
    }

    @Test
    public void anUnknownCodeIsNotFound() {
        View root = Flow.agree();
        // An unknown code shows a not-found message and offers no 选择 entry to select.
        Flow.type(root, "999999");
        assertNotNull(Start.text(root, "未找到该企业"));
        assertNull(Start.text(root, "选择"));
    }
}
