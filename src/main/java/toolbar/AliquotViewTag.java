package toolbar;

/**
 * 工具栏按钮的标记：按钮 id
 */
public class AliquotViewTag {
    public int id;

    public AliquotViewTag(int id) {
        this.id = id;
    }
}
