/*
 * Generic callback interfaces: actions of zero or one argument and functions of zero to two
 * arguments.
 */
package pl.renrevan.visomobile.soap;

public class Functions {
	public interface IAction{
		void Action();
	}
	public interface IAction1<T>{
		void Action(T value);
	}
	public interface IFunc<Res>{
		Res Func()throws Exception;
	}
	public interface IFunc1<T,Res>{
		Res Func(T value);
	}
	public interface IFunc2<T1,T2,Res>{
		Res Func(T1 first,T2 second);
	}

}
