/*
 * Answers which platform target is running by always returning the fixed string "neoforge", with
 * no state or lookup.
 */
package neoforge.architectury_inject_autohidehud1212ml_common_5ae3417c829b4cbeaf26c71e0de7c860_7f5aa41b5172f2b0d541301a2309052035f99fa954b6f79407fe8d06d93c8657autohidehudcommon13devjar;

public final class PlatformMethods {
   public static String getCurrentTarget() {
      return "neoforge";
   }
}
