/*
 * Displays shared files under a parent box, as one flat list or grouped by the cache's outer key.
 */
package com.brinorix.android.ashmem_entity;

import androidx.annotation.NonNull;

import com.brinorix.android.block.Box;

import java.util.List;
import java.util.Map;

public interface AshmemView {
    void show(@NonNull Box parent, List<AshmemFile<?>> files);
    void show(@NonNull Box parent, Map<String, List<AshmemFile<?>>> files);
}
