package transfer;

public class TransferTask {
}
