/*
 * Binds LanguageBean rows into item_language and shows the tv_title header only on the first row
 * of each run of words that share a leading character, like a sectioned alphabetical list. convert
 * gets a row's section from getSectionForPosition, then asks getPositionForSection for the first
 * row with that character. The header shows only when the two positions match. Rows are expected
 * to be sorted by word so each group's header appears once.
 */
package com.solbenix.store.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solbenix.store.R;
import com.solbenix.store.bean.LanguageBean;

import java.util.List;

public class LanguageAdapter extends BaseQuickAdapter<LanguageBean,BaseViewHolder> implements LoadMoreModule {
    public LanguageAdapter(List<LanguageBean> data) {
        super(R.layout.item_language, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LanguageBean item) {
        TextView tvTitle=holder.getView(R.id.tv_title);
        holder.setText(R.id.tv_name,item.getName()).setText(R.id.tv_title,item.getWord());

        // Position 0 always gets a header, so the lookup is skipped for it.
        if(getItemPosition(item)==0) {
            tvTitle.setVisibility(View.VISIBLE);
        }else {
            // The section is the character code of the word's first character, for example 'B'
            // gives 66.
            int section = getSectionForPosition(getItemPosition(item));
            int firstPosition=getPositionForSection(section);
            // Only the first row found with that character shows the header. If the lookup returns
            // -1, no position can match, so the header is hidden.
            if (getItemPosition(item)==firstPosition) {
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns the first character of the word at index i as an int. It throws if the index is out
     * of range or the word is empty.
     */
    public int getSectionForPosition(int i) {
        return getData().get(i).getWord().charAt(0);
    }

    /**
     * Scans from index 0, comparing each word's uppercased first character with section. Returns
     * the first match, or -1 when no word matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getData().size(); i++) {
            char firstChar = getData().get(i).getWord().toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


}
