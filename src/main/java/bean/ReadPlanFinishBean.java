package bean;

/** A pushed "reading plan done" notice: the plan's info plus the text to show. */
public class ReadPlanFinishBean extends model.ReadPlanInfo {
    public String content;
}
