/*
 * Answers a work challenge by brute-force search. The request Buffer is parsed into
 * ChallengeParams, nonces are tried from 0 upward until ChallengeChecker accepts one for the low
 * key and hex key, and the winning nonce is written to the output as a long. solve, answer and
 * process each create a new 100-byte output and delegate to computeNonce; findNonce, searchNonce
 * and solveNonce run the same loop.
 */
package unnamed;

public class ChallengeSolver implements Animator {
   // Counts up from zero until the checker accepts the nonce, then writes it out.
   void findNonce(Buffer request, Buffer output) {
      ChallengeParams params = new ChallengeParams(request);
      ChallengeChecker checker = new ChallengeChecker(params);

      long nonce;
      // The loop has no upper bound and no timeout; the call returns only once isSolved accepts a
      // nonce.
      for(nonce = 0L; !checker.isSolved(params.getKeyLow(), params.toHexKey(), nonce); ++nonce) {
      }

      output.writeLong(nonce);
   }

   ChallengeSolver() {
   }

   void computeNonce(Buffer request, Buffer output) {
      ChallengeParams params = new ChallengeParams(request);
      ChallengeChecker checker = new ChallengeChecker(params);

      long nonce;
      for(nonce = 0L; !checker.isSolved(params.getKeyLow(), params.toHexKey(), nonce); ++nonce) {
      }

      output.writeLong(nonce);
   }

   @Override
   public Buffer solve(Buffer request) {
      // A fresh output Buffer is made for each request, so the result is written into a buffer no
      // other call holds.
      Buffer output = new Buffer(100);
      this.computeNonce(request, output);
      return output;
   }

   void searchNonce(Buffer request, Buffer output) {
      ChallengeParams params = new ChallengeParams(request);
      ChallengeChecker checker = new ChallengeChecker(params);

      long nonce;
      for(nonce = 0L; !checker.isSolved(params.getKeyLow(), params.toHexKey(), nonce); ++nonce) {
      }

      output.writeLong(nonce);
   }

   void solveNonce(Buffer request, Buffer output) {
      ChallengeParams params = new ChallengeParams(request);
      ChallengeChecker checker = new ChallengeChecker(params);

      long nonce;
      for(nonce = 0L; !checker.isSolved(params.getKeyLow(), params.toHexKey(), nonce); ++nonce) {
      }

      output.writeLong(nonce);
   }

   @Override
   public Buffer answer(Buffer request) {
      Buffer output = new Buffer(100);
      this.computeNonce(request, output);
      return output;
   }

   @Override
   public Buffer process(Buffer request) {
      Buffer output = new Buffer(100);
      this.computeNonce(request, output);
      return output;
   }
}
