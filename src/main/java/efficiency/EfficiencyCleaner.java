package efficiency;

import com.pelnelio.room.db.ScmDBHelper;

/**
 * Keeps the cached efficiency programs (EFFICIENCY_PROGRAM_TABLE) in step with the server.
 */
public final class EfficiencyCleaner {
    private EfficiencyCleaner() {
    }

    /**
     * Drops every cached program, so the efficiency screens load them again.
     */
    public static void clearEfficiencyData(ScmDBHelper db) {
        db.getSavingTipsDao().deleteAll();
    }

    /**
     * Marks the cached program or rebate of the user's account as enrolled (status "1").
     */
    public static void updateEnrollmentStatus(ScmDBHelper db, String promotionId, String status, String userId, String accountNumber, String type) {
        db.getSavingTipsDao().updateProgramStatus(promotionId, status, userId, accountNumber, type);
    }
}
