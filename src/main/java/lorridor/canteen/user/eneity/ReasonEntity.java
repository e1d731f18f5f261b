/*
 * A refund reason with an id and a display name, of which only the name can be read.
 */
package lorridor.canteen.user.eneity;

/**
 * 退款原因
 */
public class ReasonEntity {
    private String id;
    private String name;

    public ReasonEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
