/*
 * Wraps the content model with an id, a typed content and a header, plus a flag for whether all of
 * a column's leads are loaded. The content is handed to the parent and cast back to SectionData on
 * read.
 */
package leads.pipeline.sections;

import com.zalravo.prototype.presentation.modules.leads.pipeline.customview.model.SectionModel;

/**
 * A column of the board (or the drawer): its id, header and content.
 */
public class Section extends SectionModel {

    private final Header headerViewModel;
    /**
     * Starts false and changes only through setFullyLoaded.
     */
    private boolean fullyLoaded;

    public Section(String id, Header headerViewModel, SectionData data) {
        super(id, data, false);
        this.headerViewModel = headerViewModel;
    }

    public SectionData getData() {
        return (SectionData) getContent();
    }

    public Header getHeaderViewModel() {
        return headerViewModel;
    }

    public boolean isFullyLoaded() {
        return fullyLoaded;
    }

    public void setFullyLoaded(boolean fullyLoaded) {
        this.fullyLoaded = fullyLoaded;
    }

    /**
     * A column's header: its title, colour, lead count and sum, and its type (the status type; 1
     * for the unsorted column).
     */
    public static class Header {

        private final String title;
        private final int type;
        private final String color;
        /**
         * Count and sum start as 0 and null and are set after construction, while title, type and
         * colour stay fixed.
         */
        private int count;
        private String sum;

        public Header(String title, int type, String color) {
            this.title = title;
            this.type = type;
            this.color = color;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getColor() {
            return color;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }
    }
}
