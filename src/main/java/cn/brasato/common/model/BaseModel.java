/*
 * Lets a model attach a tag to the requests it sends and later detach it.
 */
package cn.brasato.common.model;

public interface BaseModel {
    void bindingTag(Object tag);
    void unbindingTag();
}
