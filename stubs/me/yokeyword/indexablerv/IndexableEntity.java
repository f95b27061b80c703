/* Stand-in for me.yokeyword.indexablerv (not served): an entry of an IndexableLayout, indexed by
 * the text getFieldIndexBy gives; the layout hands the pinyin it works out back through
 * setFieldPinyinIndexBy. */
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
