/*
 * Shows one log entry in a single text view: the request text, then the response on a new line
 * when there is one. The piece removes itself when its close button is tapped. The entry is fixed
 * at construction, and HttpLogPiece creates one for each tapped row.
 */
package com.brinorix.android.http_ui.http_logger.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.http.http_logger.HttpLogEntity;
import com.brinorix.android.http_ui.R;

public class HttpLogDetailPiece extends GuiPiece {
    private final HttpLogEntity entity;
    private TextView content;

    public HttpLogDetailPiece(HttpLogEntity entity) {
        this.entity = entity;
    }

    @Override
    public int layout() {
        return R.layout.brinorix_http_ui_log_item_detail;
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);
        content = findViewById(R.id.content);
        content.append(entity.getRequest());
        // With no response, the separating newline is left out as well.
        if (entity.getResponse() != null) {
            content.append("\n");
            content.append(entity.getResponse());
        }
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove();
            }
        });
    }

    @Override
    public boolean back() {
        return true;
    }
}
