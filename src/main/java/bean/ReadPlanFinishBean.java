package bean;

public class ReadPlanFinishBean {
}
