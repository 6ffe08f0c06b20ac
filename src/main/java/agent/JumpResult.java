package agent;

/**
 * One of the ad agents that AdAgentBase holds.
 */
public class JumpResult {
}
