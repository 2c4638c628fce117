/*
 * Mutable holder for one item: nine text fields (label, detail, text, badge, caption, hint,
 * summary, title, description) plus an ItemOptions and an ItemAttachment. Each field has a plain
 * getter and setter with no checks, copying or defaults. Every field is null until set, and null
 * can be set again. No member is synchronized, so sharing an instance between threads needs
 * outside locking.
 */
package dortanex.tech.dsp.unfiled;

public final class ItemData {

  private String label;
  private String detail;
  private String text;
  /**
   * Stored by reference: setOptions keeps the caller's object, so later changes to that object
   * show through getOptions.
   */
  private ItemOptions options;
  private String badge;
  private String caption;
  private String hint;
  /**
   * Stored by reference like options, so changes to the passed attachment show through
   * getAttachment.
   */
  private ItemAttachment attachment;
  private String summary;
  private String title;
  private String description;

  public String getText() {
    return text;
  }

  public String getDetail() {
    return detail;
  }

  public String getDescription() {
    return description;
  }

  public void setHint(String hint) {
    this.hint = hint;
  }

  public String getCaption() {
    return caption;
  }

  public String getSummary() {
    return summary;
  }

  public String getBadge() {
    return badge;
  }

  public String getTitle() {
    return title;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setBadge(String badge) {
    this.badge = badge;
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public ItemAttachment getAttachment() {
    return attachment;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public ItemOptions getOptions() {
    return options;
  }

  public void setOptions(ItemOptions options) {
    this.options = options;
  }

  public void setAttachment(ItemAttachment attachment) {
    this.attachment = attachment;
  }

  public String getLabel() {
    return label;
  }

  public String getHint() {
    return hint;
  }
}
