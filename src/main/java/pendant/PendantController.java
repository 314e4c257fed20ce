package pendant;

public class PendantController {
}
