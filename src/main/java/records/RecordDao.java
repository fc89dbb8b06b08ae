package records;

/** Marks the shared callback object that record code hands around by type. */
public interface RecordDao {
}
