/*
 * Turns a class name stored in app metadata under one of two keys into a new GuiPiece instance, or
 * else finds one by scanning every class that MultiDexHelper lists and creating the first concrete
 * GuiPiece subclass found from the end. Each path is independent and stateless. Each returns null
 * and logs a warning when nothing is found or creation fails, so callers must handle a null piece.
 */
package com.syvotro.android.boilerplate;

import android.content.Context;

import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.log.singleton.Logs;

import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Load the start gui pieces.
 */
class PieceLoader {
    private static final String PIECE_META_NAME = "com.syvotro.android.boilerplate.start";
    private static final String SECOND_META_NAME = "com.syvotro.android.boilerplate.start_second";

    static GuiPiece loadByMetaData(Context applicationContext) {
        return load(applicationContext, PIECE_META_NAME);
    }

    static GuiPiece loadSecondByMetaData(Context applicationContext) {
        return load(applicationContext, SECOND_META_NAME);
    }

    /**
     * Shared by both metadata entry points, which differ only in the key they read.
     */
    private static GuiPiece load(Context applicationContext, String name) {
        GuiPiece pieceInstance = null;
        String pieceClass = MetaDataUtil.get(applicationContext, name);
        if (pieceClass != null) {
            try {
                // newInstance needs an accessible no-argument constructor. A missing class, a
                // failing constructor or a class that is not a GuiPiece is caught below, logged,
                // and leaves the result null.
                pieceInstance = (GuiPiece) Class.forName(pieceClass).newInstance();
                Logs.get().i("Start first piece %s", pieceClass);
            } catch (Exception e) {
                Logs.get().w(e);
            }
        } else {
            Logs.get().w("Failed to find start gui piece!");
        }
        return pieceInstance;
    }

    /**
     * Used when no metadata entry is relied on. The piece comes from the class-path scan instead,
     * and it is created the same way as in load.
     */
    static GuiPiece loadFirstPieceClazz(Context applicationContext) {
        GuiPiece ret = null;
        Class pieceClz = findClazzOfGuiPiece(applicationContext);
        if (pieceClz != null) {
            try {
                ret = ((GuiPiece) pieceClz.newInstance());
                Logs.get().i("Start first piece %s", pieceClz.getName());
            } catch (Exception e) {
                Logs.get().w(e);
            }
        } else {
            Logs.get().w("Failed to find start gui piece!");
        }
        return ret;
    }

    /**
     * Walks the list from last to first, so when several GuiPiece classes exist the latest in the
     * list wins. GuiPiece itself and abstract classes are skipped. A null or
     * empty list gives null.
     */
    private static Class findClazzOfGuiPiece(Context applicationContext) {
        List<String> classes = MultiDexHelper.getAllClasses(applicationContext);
        if (classes == null || classes.size() <= 0) {
            return null;
        }
        for (int i = classes.size() - 1; i >= 0; i--) {
            String className = classes.get(i);
            try {
                Class<GuiPiece> guiPieceClass = GuiPiece.class;
                // Class.forName with one argument also runs the class's static initializers, so
                // the scan initializes every class it checks until a match is found.
                Class clz = Class.forName(className);
                if (guiPieceClass.isAssignableFrom(clz) && clz != guiPieceClass
                        && !Modifier.isAbstract(clz.getModifiers())) {
                    return clz;
                }
            } catch (ClassNotFoundException | LinkageError e) {
                // classes that can't be loaded are skipped
            }
        }
        return null;
    }
}
