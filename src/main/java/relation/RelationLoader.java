package relation;

public class RelationLoader {
}
