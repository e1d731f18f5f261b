/*
 * Read-only record of one raffle entry: the constructor takes prize, rank, time, status and info,
 * and getters expose prize, rank, time and info.
 */
package lorridor.canteen.user.eneity;

/**
 * 抽奖记录
 */
public class RaffleRecordBean {
    // 奖品
    private String prize;
    // 奖品等级
    private String rank;
    // 时间
    private String time;
    // 状态
    private String status;
    // 中奖信息
    private String info;

    public RaffleRecordBean(String prize, String rank, String time, String status, String info) {
        this.prize = prize;
        this.rank = rank;
        this.time = time;
        this.status = status;
        this.info = info;
    }

    public String getPrize() {
        return prize;
    }

    public String getRank() {
        return rank;
    }

    public String getTime() {
        return time;
    }

    public String getInfo() {
        return info;
    }
}
