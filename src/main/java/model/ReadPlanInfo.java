package model;

/** A reading plan a teacher set: the book, how long to read, and what the dialog shows. */
public class ReadPlanInfo {
    public String userId;
    public String bookId;
    public String bookName;
    public int readMinutes;
    public String title;
    public String message;
    public String buttonText;
    public String detailUrl;
    public String classId;
    public String gradeDesc;
    public String level;
    public String teacherName;
}
