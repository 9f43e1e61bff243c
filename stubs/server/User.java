package server;

/**
 * One account of the watch server stand-in: login name, password, the phone its code was sent to,
 * and its one team of watches (teams_id / teams_name in 30001).
 */
class User {
	final int id;
	final String name;
	String password;
	final String phone;
	final int teamId;
	final String teamName;

	User(int id, String name, String password, String phone, int teamId) {
		this.id = id;
		this.name = name;
		this.password = password;
		this.phone = phone;
		this.teamId = teamId;
		this.teamName = name;
	}
}
