/*
 * Mutable row holder with one private field and a plain getter and setter for each value. Nothing
 * is computed or checked, so each getter returns whatever the last setter stored, or the Java
 * default.
 */
package common.general;

/**
 * What one general list row shows: the item it stands for (or the model behind it), the date,
 * type, text and result of the task, who is responsible and who it is for, and the element it
 * belongs to.
 */
public class GeneralModel {

    /**
     * Held as Object, so readers must cast to the type they expect; either may be null when never
     * set.
     */
    private Object item;
    private Object model;
    /**
     * Every String field starts as null, so code that shows them has to expect null.
     */
    private String responsibleName;
    private String responsible;
    private String recipient;
    private String date;
    private String type;
    private String commentText;
    private String text;
    private String result;
    private String elementName;
    /**
     * elementType and taskColor start at 0 when never set; taskColor is stored as given, with no
     * conversion here.
     */
    private int elementType;
    private int taskColor;
    /**
     * Both flags start as false.
     */
    private boolean completed;
    private boolean pipelineListItem;

    public Object getItem() {
        return item;
    }

    /**
     * Stores the reference itself, so later changes to that object show through getItem.
     */
    public void setItem(Object item) {
        this.item = item;
    }

    public Object getModel() {
        return model;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    public String getResponsibleName() {
        return responsibleName;
    }

    public void setResponsibleName(String responsibleName) {
        this.responsibleName = responsibleName;
    }

    public String getResponsible() {
        return responsible;
    }

    public void setResponsible(String responsible) {
        this.responsible = responsible;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public int getElementType() {
        return elementType;
    }

    /**
     * Any int is accepted; nothing here checks it against known element types.
     */
    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    public int getTaskColor() {
        return taskColor;
    }

    public void setTaskColor(int taskColor) {
        this.taskColor = taskColor;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isPipelineListItem() {
        return pipelineListItem;
    }

    /**
     * An independent flag; setting it changes no other field.
     */
    public void setPipelineListItem(boolean pipelineListItem) {
        this.pipelineListItem = pipelineListItem;
    }
}
