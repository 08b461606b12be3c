/*
 * Inflates a four-row keyboard, a pinyin line and a horizontal candidate list, and builds input
 * from a typed letter sequence. Letter keys append to the pinyin buffer; showChoose then displays
 * the buffer, looks up candidate strings through PinYin and refills the CharactersAdapter. Tapping
 * a candidate sends it to the KeyboardInputPort and clears the buffer, while the delete key trims
 * the buffer first and forwards a delete only once it is empty. A layout listener on the first row
 * sizes keys, the pinyin line and candidate labels together.
 */
package com.brinorix.android.keyboard_view.view;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.keyboard_view.R;
import com.brinorix.android.keyboard_view.keyboard.KeyboardInputPort;
import com.brinorix.android.keyboard_view.keyboard_parent.CharactersAdapter;
import com.brinorix.android.log.singleton.Logs;
import com.brinorix.android.pinyin.PinYin;

import java.util.ArrayList;
import java.util.List;

public class ChineseKeyboard extends BaseKeyboard implements View.OnClickListener {
    private LinearLayout line1;
    private LinearLayout line2;
    private LinearLayout line3;
    private LinearLayout line4;
    private RecyclerView recycler;
    private int count;

    private final List<TextView> tvList = new ArrayList<TextView>();
    private final KeyboardInputPort keyboardInputPort;
    /**
     * Created in initRecycler, after initView has registered the layout listener that uses it;
     * this works because that listener cannot run until the view is attached and laid out, after
     * the constructor returns.
     */
    private CharactersAdapter charactersAdapter;
    private TextView pinyinTV;
    /**
     * Letters typed since the last candidate pick or full deletion; empty means nothing is being
     * composed and the candidate list is hidden.
     */
    private String pinyin = "";

    public ChineseKeyboard(final KeyboardInputPort keyboardInputPort) {
        this.keyboardInputPort = keyboardInputPort;
        this.keyboardView = LayoutInflater.from(Activities.getInstance().getContext()).inflate(R.layout.keyboard_view_chinese_keyboard, null);
        initView();
        initOnClick();
        initRecycler();
    }

    private void initOnClick() {
        for (TextView textView : tvList) {
            textView.setOnClickListener(this);
        }
    }

    private void initView() {
        pinyinTV = (TextView) keyboardView.findViewById(R.id.pinyin);

        line1 = (LinearLayout) keyboardView.findViewById(R.id.line1);

        // The empty listener makes the container clickable so taps between keys stop here.
        keyboardView.findViewById(R.id.all_type_container).setOnClickListener((v) -> {

        });




        // One size serves all three, e.g. a 90 px row gives 90 / 5 * 2 = 36 px for keys, the
        // pinyin line and candidates alike.
        line1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // key text size follows the row height
                count = line1.getHeight() / 5 * 2;
                if (tvList == null) {
                    return;
                }
                for (TextView textView : tvList) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, count);
                }

                pinyinTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, count);

                charactersAdapter.setTextSize(count);
            }
        });

        int childCount = line1.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (line1.getChildAt(i) instanceof TextView) {
                TextView item = (TextView) line1.getChildAt(i);
                item.setTextColor(item.getContext().getResources().getColor(R.color.keyboard_view_text_gray_color));
                tvList.add(item);
            }

        }
        line2 = (LinearLayout) keyboardView.findViewById(R.id.line2);
        childCount = line1.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (line2.getChildAt(i) instanceof TextView) {
                TextView item = (TextView) line2.getChildAt(i);
                item.setTextColor(item.getContext().getResources().getColor(R.color.keyboard_view_text_gray_color));
                tvList.add(item);
            }

        }
        line3 = (LinearLayout) keyboardView.findViewById(R.id.line3);
        childCount = line1.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (line3.getChildAt(i) instanceof TextView) {
                TextView item = (TextView) line3.getChildAt(i);
                item.setTextColor(item.getContext().getResources().getColor(R.color.keyboard_view_text_gray_color));
                tvList.add(item);
            }
        }
        line4 = (LinearLayout) keyboardView.findViewById(R.id.line4);
        childCount = line1.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (line4.getChildAt(i) instanceof TextView) {
                TextView item = (TextView) line4.getChildAt(i);
                item.setTextColor(item.getContext().getResources().getColor(R.color.keyboard_view_text_gray_color));
                tvList.add(item);
            }

        }
    }

    private void initRecycler() {
        recycler = (RecyclerView) keyboardView.findViewById(R.id.recycler);
        charactersAdapter = new CharactersAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Activities.getInstance().getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(charactersAdapter);

        charactersAdapter.setItemClickListener(new CharactersAdapter.ItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // The position was captured when the row was bound; if the list has shrunk since,
                // it can point past the end, so the tap is ignored instead of throwing.
                if (charactersAdapter.datas.size() <= position) {
                    return;
                }
                keyboardInputPort.input(charactersAdapter.datas.get(position));
                // Clearing the buffer before showChoose makes it take the empty branch, hiding the
                // list and blanking the pinyin line.
                pinyin = "";
                showChoose();
            }
        });
    }

    /**
     * Rebuilds the candidate view from pinyin: a non-empty buffer shows the list with the lookup
     * result, an empty one hides it; the data list is cleared in both branches so stale candidates
     * do not stay.
     */
    private void showChoose() {
        pinyinTV.setText(pinyin);
        if (!TextUtils.isEmpty(pinyin)) {
            List<String> hanZi = PinYin.getInstance().getHanZi(pinyin);
            Logs.get().i("当前汉字" + hanZi);
            recycler.setVisibility(View.VISIBLE);
            charactersAdapter.datas.clear();
            // A null lookup leaves the list visible but empty, while the pinyin line still shows
            // what was typed.
            if (hanZi != null) {
                charactersAdapter.datas.addAll(hanZi);
            }
            charactersAdapter.notifyDataSetChanged();
        } else {
            recycler.setVisibility(View.GONE);
            charactersAdapter.datas.clear();
            charactersAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        TextView textView = (TextView) v;
        String text = textView.getText().toString();
        switch (text) {
            case "123":
                keyboardInputPort.changeType(4);
                break;
            case "完成":
                keyboardInputPort.finish();
                break;
            case "⬆":
                // This keyboard's shift key passes 1 to changeType, where BigLetterKeyboard passes
                // 2.
                keyboardInputPort.changeType(1);
                break;
            case "删除":
                // Delete works on the buffer first, e.g. "ni" becomes "n" and candidates are
                // looked up again; only with an empty buffer does the delete go to the input port.
                if (!TextUtils.isEmpty(pinyin)) {
                    pinyin = pinyin.substring(0, pinyin.length() - 1);
                    showChoose();
                } else {
                    keyboardInputPort.delete();
                }

                break;
            case "中":
                // Here 中 types a space and 英 switches type with 2.
                keyboardInputPort.input(" ");
                break;
            case "英":
                keyboardInputPort.changeType(2);
                break;
            default:
                // Unmatched labels are not typed directly; they extend the pinyin buffer and
                // refresh the candidates.
                pinyin += textView.getText().toString();
                showChoose();
                break;
        }
    }
}
