/*
 * Screen piece that shows the registry as a list: onCreateView wires a RecyclerView to its adapter
 * and the back button, and each onShown reloads the libraries from LibraryViewer, sorts them and
 * hands them to the adapter.
 */
package com.brinorix.android.library_viewer_ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.library_viewer.LibraryModel;
import com.brinorix.android.library_viewer.LibraryViewer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ViewPiece extends GuiPiece
{

    private final LibraryViewAdapter adapter = new LibraryViewAdapter();

    @Override
    public void onCreateView(ViewGroup container, Context context)
    {
        super.onCreateView(container, context);
        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // The back button removes this piece from its box.
        findViewById(R.id.library_viewer_back).setOnClickListener(v -> remove());
    }

    @Override
    public void onShown()
    {
        super.onShown();
        // getLibraries returns a fresh list, so sorting it here leaves the registry untouched, and
        // reloading on each show picks up libraries added in the meantime.
        List<LibraryModel> libraries = LibraryViewer.getInstance().getLibraries();
        Collections.sort(libraries, new Comparator<LibraryModel>()
        {
            @Override
            public int compare(LibraryModel o1, LibraryModel o2)
            {
                // Sorts by group, then by name, using case-sensitive String order, so "Zeta" sorts
                // before "alpha".
                int compare = o1.getLibGroup().compareTo(o2.getLibGroup());
                if (compare == 0)
                {
                    return o1.getLibName().compareTo(o2.getLibName());
                }
                return compare;
            }
        });

        adapter.setData(libraries);
    }

    @Override
    public int layout()
    {
        return R.layout.library_viewer_piece;
    }
}
