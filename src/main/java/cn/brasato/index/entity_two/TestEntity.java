package cn.brasato.index.entity_two;

/**
 * A placeholder row: a list that has one keeps a place for its header and content.
 */
public class TestEntity {

    private String title;
    private String content;

    public TestEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
