package app.view;

/**
 * A screen that a presenter drives: loading, content, data and errors.
 */
public interface BaseView<D> extends BaseView2 {

    void loadData();

    void showLoading();

    void hideLoading();

    void showContent();

    void showPrefilledContent(D data);

    void setData(D data);

    void showError(ErrorType error);

    void showToastString(String message);

    /**
     * The kinds of error a view shows. TOAST and RESPONSE carry a message that is set on the
     * constant right before it is shown.
     */
    enum ErrorType {
        GENERAL,
        NO_CONNECTION,
        NO_DATA,
        TOAST,
        RESPONSE,
        COM_NOT_AVAILABLE,
        CHATS_NO_RIGHTS,
        USER_NOT_FOUND,
        USER_NOT_PARTICIPANT,
        NO_RIGHT;

        private String error;
        private int code;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
