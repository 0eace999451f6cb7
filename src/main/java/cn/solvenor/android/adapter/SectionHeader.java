/*
 * Holds the title and section type of a header row; SectionedAdapter uses types 1 to 4 and
 * displays only the title.
 */
package cn.solvenor.android.adapter;

/**
 * Section header row of SectionedAdapter.
 */
final class SectionHeader {
    final SectionedAdapter adapter;
    public String title;
    public int type;

    public SectionHeader(SectionedAdapter adapter, int type, String title) {
        this.adapter = adapter;
        this.type = type;
        this.title = title;
    }
}
