/*
 * Flattens sections into one list in which each section takes a header row followed by its items.
 * Subclasses supply section counts and views, and this class maps flat positions to a section and
 * an in-section index. Headers and items report separate view types, so the list recycles them
 * apart. Each lookup walks the sections from the start, so its cost grows with the section count.
 */
package lorridor.canteen.user.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表的适配器：每组占一行组头加本组的条目，供PinnedHeaderListView使用
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        // Each section adds one header row: counts of 2 and 3 give 3 + 4 = 7 rows.
        int count = 0;
        int sectionCount = getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int section = getSectionForPosition(position);
        int positionInSection = getPositionInSectionForPosition(position);
        // Headers have index -1 and yield null without calling the subclass.
        return positionInSection < 0 ? null : getItem(section, positionInSection);
    }

    @Override
    public long getItemId(int position) {
        int section = getSectionForPosition(position);
        int positionInSection = getPositionInSectionForPosition(position);
        // Headers report id -1.
        return positionInSection < 0 ? -1 : getItemId(section, positionInSection);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // The returned values must stay within 0 to getViewTypeCount() - 1, so the two constants
        // and the count of 2 change together.
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 列表位置所在的组
     */
    public int getSectionForPosition(int position) {
        // With counts 2 and 3, position 4 misses section 0 (rows 0 to 2) and lands in section 1
        // (rows 3 to 6). A position past the end falls through to section 0.
        int sectionStart = 0;
        int sectionCount = getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            int sectionEnd = sectionStart + getCountForSection(i) + 1;
            if (position >= sectionStart && position < sectionEnd) {
                return i;
            }
            sectionStart = sectionEnd;
        }
        return 0;
    }

    /**
     * 列表位置在组内的序号，组头为-1
     */
    public int getPositionInSectionForPosition(int position) {
        int sectionStart = 0;
        int sectionCount = getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            int sectionEnd = sectionStart + getCountForSection(i) + 1;
            if (position >= sectionStart && position < sectionEnd) {
                // Subtracting 1 skips the header: position 4 in section 1, which starts at 3,
                // gives 4 - 3 - 1 = 0, and the header at 3 gives -1. Positions past the end also
                // give -1, so they count as headers.
                return position - sectionStart - 1;
            }
            sectionStart = sectionEnd;
        }
        return -1;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) < 0;
    }

    /**
     * 组头在列表中的位置
     */
    public int getPositionForSection(int section) {
        // Sums the rows of the earlier sections: with counts 2 and 3, section 1's header sits at
        // position 3.
        int position = 0;
        for (int i = 0; i < section; i++) {
            position += getCountForSection(i) + 1;
        }
        return position;
    }
}
