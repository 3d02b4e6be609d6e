/*
 * Online game-service operations: sign-in and sign-out, achievements, leaderboard scores, saved
 * snapshots, and status queries for sign-in and connection.
 */
package net.midalor.platform.services;

public interface GameServices  {

	public void signIn();

	public void unlockAchievement(String achievementName);

	public void saveSnapshot(int saveGameUI, byte[] data);

	public void submitScore(String scoreName);

	
	public void setCallback(ServiceCallback callback);	

	public void signOut();

	public void showAchievements();

	public void showLeaderboards();
	
	public boolean isSignedIn();
	
	public boolean isConnected();
	
}
