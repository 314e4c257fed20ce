/*
 * Keeps an ordered list of file rules, each a label, a rule type, a pattern and a limit, and looks
 * one up by path and type. The count lookup matches when the path starts with the rule's label.
 * The other lookups need the label to equal the path exactly. Each lookup scans in insertion order
 * and returns the first match or null, so an earlier rule hides a later one of the same type and
 * label.
 */
package monitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileRuleRegistry {

    enum FileRuleType {
        FileIgnore,
        FileListCount,
        FileList,
        FileListLimitSize,
        FileListLimitExt,
        FileListLimitSizeExt;

        FileRuleType() {
        }

        /**
         * Maps codes 0 to 5 onto the constants in declaration order, so 3 gives FileListLimitSize.
         * Any other code gives null, so callers must check the result.
         */
        public static FileRuleType fromCode(int ruleCode) {
            switch (ruleCode) {
                case 0:
                    return FileIgnore;
                case 1:
                    return FileListCount;
                case 2:
                    return FileList;
                case 3:
                    return FileListLimitSize;
                case 4:
                    return FileListLimitExt;
                case 5:
                    return FileListLimitSizeExt;
                default:
                    return null;
            }
        }
    }


    public static class FileRule {
        public String label;
        public FileRuleType type;
        public String pattern;
        public int limit;

        public FileRule() {
        }
    }

    private List<FileRule> rules = new ArrayList<>();

    public FileRuleRegistry() {
    }

    /**
     * A null rule is stored as given, and any lookup that reaches it throws because rule.type is
     * read without a check.
     */
    public void addRule(FileRule rule) {
        rules.add(rule);
    }

    public FileRule findCountRule(String path) {
        Iterator<FileRule> iter = rules.iterator();
        while(iter.hasNext()) {
            FileRule rule = iter.next();
            // Prefix match: a rule labelled "/log" also covers "/log/a" and "/logs". The type test
            // runs first, so a null path throws only once a FileListCount rule is reached.
            if (rule.type == FileRuleType.FileListCount &&
                    path.startsWith(rule.label)) {
                return rule;
            }
        }

        return null;
    }

    public FileRule findFileRule(String path) {
        Iterator<FileRule> iter = rules.iterator();
        while(iter.hasNext()) {
            FileRule rule = iter.next();
            // Exact match through label.equals, so a null path finds nothing rather than throwing.
            if (rule.type == FileRuleType.FileList &&
                    rule.label.equals(path)) {
                return rule;
            }
        }

        return null;
    }

    public FileRule findLimitSizeRule(String path) {
        Iterator<FileRule> iter = rules.iterator();
        while(iter.hasNext()) {
            FileRule rule = iter.next();
            if (rule.type == FileRuleType.FileListLimitSize &&
                    rule.label.equals(path)) {
                return rule;
            }
        }

        return null;
    }

    public FileRule findLimitExtRule(String path) {
        Iterator<FileRule> iter = rules.iterator();
        while(iter.hasNext()) {
            FileRule rule = iter.next();
            if (rule.type == FileRuleType.FileListLimitExt &&
                    rule.label.equals(path)) {
                return rule;
            }
        }

        return null;
    }


    public FileRule findLimitSizeExtRule(String path) {
        Iterator<FileRule> iter = rules.iterator();
        while(iter.hasNext()) {
            FileRule rule = iter.next();
            if (rule.type == FileRuleType.FileListLimitSizeExt &&
                    rule.label.equals(path)) {
                return rule;
            }
        }

        return null;
    }
}
