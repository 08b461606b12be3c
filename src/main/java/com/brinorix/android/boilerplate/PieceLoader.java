/*
 * Creates the GuiPiece to start with by reading a class name from metadata and instantiating it by
 * reflection. The first and second pieces each have their own list of accepted metadata keys. The
 * keys are tried in order, and the first one with a value wins. A missing name, a class that is
 * not a GuiPiece, or a reflection failure all give null.
 */
package com.brinorix.android.boilerplate;

import android.content.Context;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.log.singleton.Logs;

import java.util.List;

class PieceLoader {
    /**
     * Alternative spellings of the same setting, listed in lookup priority.
     */
    private final static String PIECE_NAME = "com.brinorix.android.boilerplate.start";
    private final static String PIECE_NAME_ALTER = "com.brinorix.android.boilerplate.start_piece";
    private final static String SECOND_NAME = "com.brinorix.android.boilerplate.start_second";
    private final static String SECOND_NAME_ALTER = "com.brinorix.android.boilerplate.second_start";
    private final static String SECOND_META_ALTER_TWO = "com.brinorix.android.boilerplate.start_second_piece";
    private final static String SECOND_META_ALTER_THREE = "com.brinorix.android.boilerplate.second_start_piece";

    static GuiPiece loadByMetaData(Context context) {
        return load(context, new String[]{PIECE_NAME, PIECE_NAME_ALTER});
    }

    static GuiPiece loadSecondByMetaData(Context context) {
        return load(context, new String[]{SECOND_NAME, SECOND_NAME_ALTER, SECOND_META_ALTER_TWO, SECOND_META_ALTER_THREE});
    }

    /**
     * If PIECE_NAME has no value but PIECE_NAME_ALTER does, the loop stops at the second key and
     * loads that class. An empty or null key array gives null without logging.
     */
    private static GuiPiece load(Context context, String[] keys) {
        GuiPiece piece = null;
        if (keys != null && keys.length > 0) {
            String pieceName = null;
            // 依次查找，取第一个已配置的元数据
            for (int i = 0; i < keys.length && pieceName == null; i++) {
                pieceName = MetaDataUtil.get(context, keys[i]);
            }
            // 检测并实例化app启动的界面块
            piece = loadByClassName(pieceName);
        }
        return piece;
    }

    /**
     * Class.newInstance needs an accessible no-argument constructor. A loaded class that is not a
     * GuiPiece gives null with no log entry.
     */
    private static GuiPiece loadByClassName(String pieceName) {
        GuiPiece piece = null;
        try {
            if (pieceName != null) {
                Class clazz = Class.forName(pieceName);
                if (GuiPiece.class.isAssignableFrom(clazz)) {
                    piece = (GuiPiece) clazz.newInstance();
                    Logs.get().i("Start first piece %s", pieceName);
                }
            } else {
                Logs.get().w("Failed to find start gui piece!");
            }
        } catch (Exception e) {
            Logs.get().w(e);
        }
        return piece;
    }

    /**
     * Unlike the metadata path, this one finds its class by scanning every class that
     * MultiDexHelper lists.
     */
    private static GuiPiece loadFirstPieceClazz(Context context) {
        GuiPiece piece = null;
        Class clazz = findClazzOfGuiPiece(context);
        if (clazz != null) {
            try {
                piece = (GuiPiece) clazz.newInstance();
                Logs.get().i("Start first piece %s", clazz.getName());
            } catch (Exception e) {
                Logs.get().w("Failed to find start gui piece!" + e.getMessage());
            }
        } else {
            Logs.get().w("Failed to find start gui piece!");
        }
        return piece;
    }

    private static Class findClazzOfGuiPiece(Context context) {
        List<String> classes = MultiDexHelper.getAllClasses(context);
        if (classes != null && classes.size() > 0) {
            // The scan runs from the end of the list and returns the first class assignable to
            // GuiPiece. Class.forName initialises each class it loads, and names that fail to load
            // are skipped.
            for (int i = (classes.size() - 1); i >= 0; i--) {
                String className = classes.get(i);
                Class clazz;
                try {
                    clazz = Class.forName(className);
                } catch (final ClassNotFoundException ignored) {
                    continue;
                }
                if (GuiPiece.class.isAssignableFrom(clazz)) {
                    return clazz;
                }
            }
        }
        return null;
    }
}
